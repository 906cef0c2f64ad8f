/*
 * Shows a dialog that lists banks fetched from the server and passes the tapped bank to a listener
 * before closing. bindViews runs initView, which creates the ApiClient, attaches a BankListAdapter
 * over the shared banks list and asks the client to initialize. The client's success callback
 * reaches loadBanks through refreshBanks. loadBanks turns each key/value pair of a nested JSON
 * object into one map, refills banks with those maps and gives the new list to the adapter. The
 * click handler reads banks by position, so banks and the adapter must hold the same rows in the
 * same order.
 */
package bank.picker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import app.ui.products.DensityUtil;

import app.net2.ResultCallback;

import dialog.BaseDialog;

import holder.ValueSink;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import adapter.AmountItem;

import app.load.LoadCallback;

import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class BankPickerDialog extends BaseDialog {
    public BankListAdapter listAdapter;
    public RecyclerView recyclerView;
    public ApiClient presenter;
    /**
     * Created empty in the constructor and later refilled in place by loadBanks, so the adapter
     * built over it in initView keeps the same list object.
     */
    public List<HashMap<String, String>> banks;
    public OnBankPickedListener listener;
    /**
     * Set from the constructor through setDisplayFlags.
     */
    public boolean fullScreen;
    public boolean centered;

    /**
     * Binds one bank row. When the map's entry under a decoded key is null or empty, searchName is
     * set to an empty string, so a recycled row never keeps the previous bank's text.
     */
    public static class BankListAdapter extends AmountItem<HashMap<String, String>, ValueSink> {
        @Override
        public void convert(ValueSink holder, HashMap<String, String> map) {
            if (!TextUtils.isEmpty(map.get(StringDecoder.decode("", "")))) {
                ((TextView) holder.getView(R.id.searchName)).setText(map.get(StringDecoder.decode("", "")));
            } else {
                holder.setText(R.id.searchName, "");
            }
        }

        public BankListAdapter(List<HashMap<String, String>> data) {
            super(R.layout.fightpolitics, data);
        }
    }

    /**
     * The listener must be non-null, because the item click handler calls it without checking.
     */
    public BankPickerDialog(Context context, boolean fullScreen, boolean centered, OnBankPickedListener listener) {
        super(context);
        banks = new ArrayList<>();
        this.listener = listener;
        setDisplayFlags(fullScreen, centered);
    }

    public final void setDisplayFlags(boolean fullScreen, boolean centered) {
        this.fullScreen = fullScreen;
        this.centered = centered;
    }


    /**
     * Must run before loadBanks, because it creates presenter and listAdapter, which loadBanks
     * uses.
     */
    public void initView(View contentView) {
        presenter = new ApiClient(dialogContext);
        // The bank list is requested once the client reports it is ready
        presenter.initialize(new LoadCallback() {
            @Override
            public void onSuccess(int resId) {
                refreshBanks(BankPickerDialog.this);
            }

            @Override
            public void onError(int resId, String msg) {
            }
        });

        recyclerView = contentView.findViewById(R.id.bankRecyclerView);

        TextView tvTitle = contentView.findViewById(R.id.order_deposit_title);
        tvTitle.setText(ImageName.getAppString(R.string.ninefabric));

        listAdapter = new BankListAdapter(banks);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(listAdapter);
        // The tapped row is looked up in banks by adapter position. The listener runs before
        // dismiss, so the caller gets the name and id while the dialog is still open.
        listAdapter.setOnItemClickListener(new AmountItem.OnItemClickListener() {
            @Override
            public void onItemClick(AmountItem adapter, View view, int position) {
                String bankId = banks.get(position).get(StringDecoder.decode("", ""));
                String bankName = banks.get(position).get(StringDecoder.decode("", ""));
                listener.onBankPicked(bankName, bankId);
                dismiss();
            }
        });

        // Fixes the list height at 200 dp converted by DensityUtil, so a long bank list has a
        // bounded area to scroll in.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(getContext(), 200.0f));
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    public void bindViews(View view) {
        initView(view);
    }

    /**
     * Static bridge that the anonymous initialize callback uses to start loadBanks on the given
     * dialog.
     */
    public static void refreshBanks(BankPickerDialog dialog) {
        dialog.loadBanks();
    }

    public interface OnBankPickedListener {
        void onBankPicked(String bankName, String bankId);
    }

    @Override
    public void initLayoutId() {
        layoutId = R.layout.jetreveal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Posts a map request and, on success, parses the response text as JSON and goes down two
     * nested objects to the object that holds the bank pairs. For example, an inner object with
     * two pairs gives two rows, and each map stores the pair's key and its string value under
     * decoded keys. A parse exception skips the clear and addAll, so the list already shown stays
     * unchanged.
     */
    public final void loadBanks() {
        presenter.postMapRequest(StringDecoder.decode("", ""), new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    JSONObject jsonObjectData = json.getJSONObject(StringDecoder.decode("", ""));
                    JSONObject jsonObjectArrayData = jsonObjectData.getJSONObject(StringDecoder.decode("", ""));
                    Iterator<String> keys = jsonObjectArrayData.keys();

                    // Each key/value pair of the response object becomes one row
                    List<HashMap<String, String>> dataBanks = new ArrayList<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = jsonObjectArrayData.getString(key);
                        HashMap<String, String> bankMap = new HashMap<>();

                        bankMap.put(StringDecoder.decode("", ""), key);
                        bankMap.put(StringDecoder.decode("", ""), value);

                        dataBanks.add(bankMap);
                    }

                    // banks is cleared and refilled rather than replaced, so the click handler
                    // still reads the same list object, and its positions match the rows now in
                    // the adapter.
                    banks.clear();
                    banks.addAll(dataBanks);
                    listAdapter.setData(dataBanks);
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
            }
        });
    }
}
