/*
 * Shows a cancelable list of bank cards with a title and a close button, and reports the selected
 * bank to a listener when the dialog is dismissed. bindViews looks up the views, onCreate sets the
 * title and builds the adapter, and dismiss uses the adapter's selected position as an index into
 * the same banks list.
 */
package bank.select;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bank.BankCardAdapter;

import dialog.BaseDialog;

import establishment.pop.location.walk.MeaningStrike;

import hyh.ph.bn.R;

import java.util.List;

public class BankSelectDialog extends BaseDialog {
    public Context context;
    public OnBankSelectedListener listener;
    public List<MeaningStrike> banks;
    public BankCardAdapter adapter;
    public RecyclerView rvBank;
    public ImageView ivClose;
    public TextView tvTitle;
    public String title;
    public MeaningStrike selected;

    public BankSelectDialog(Context context, String title, List<MeaningStrike> banks,
                            MeaningStrike selected, OnBankSelectedListener listener) {
        super(context);
        this.context = context;
        this.banks = banks;
        this.listener = listener;
        this.selected = selected;
        this.title = title;
    }

    @Override
    public void initLayoutId() {
        layoutId = R.layout.indicationhead;
    }

    @Override
    public void bindViews(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        rvBank = view.findViewById(R.id.rv_bank);
        tvTitle = view.findViewById(R.id.tv_title);

        ivClose.setOnClickListener(v -> onCloseClicked(v));
    }

    /**
     * Uses tvTitle and rvBank, so bindViews must already have bound them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        tvTitle.setText(title);
        setupList();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * The adapter receives the preselected bank along with the list. dismiss later reads the
     * adapter's selected position as an index into this same banks list.
     */
    public final void setupList() {
        rvBank.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new BankCardAdapter(context, banks, selected);
        rvBank.setAdapter(adapter);
    }

    /**
     * super.dismiss runs first. The listener is called only when the selected position is zero or
     * more, so a negative position reports nothing. The close button leads here too.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Hand the bank chosen in the list back to the caller on close
        if (adapter.getSelectedPosition() >= 0) {
            listener.onSelected(banks.get(adapter.getSelectedPosition()));
        }
    }

    public interface OnBankSelectedListener {
        void onSelected(MeaningStrike bank);
    }
}
