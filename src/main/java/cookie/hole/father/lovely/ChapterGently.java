/*
 * Loads a user's bank accounts through a caller-supplied ApiClient, merges them with proposal
 * entries, and renders one inflated row per account with icon, name, number and a state message.
 * Bank icons are read from an asset JSON on a background executor into bankIcons, which
 * renderBankList consults only if it is already filled. A failed load shows the empty-state view,
 * whose button and an event-bus observation both call requestBankList again with the stored
 * request. The host must call requestBankList once with a client, because both retry paths reuse
 * that stored field.
 */
package cookie.hole.father.lovely;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import complicated.pass.launch.accept.BalanceYellow;

import establishment.relative.adviser.MessageDecline;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.storage2.FileStore;

import event.bus.EventBus;

import text.StringDecoder;

import app.scheduler.MainScheduler;

import app.fragment.base.BaseFragment;

import morning.critic.respect.AtRoughly;
import morning.parking.SignificanceDimension;
import morning.river.process.ContestSugar;

import app.net2.NextStepListener;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;

import app.api.ApiClient;

import api.BaseApi;

import executor.TaskExecutor;

import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;

public class ChapterGently extends BaseFragment {
    public LinearLayout bankListLayout;
    public ContestSugar userInfoLayout;
    /**
     * Null until the background asset read finishes, or if that read fails.
     */
    public ArrayList<BalanceYellow> bankIcons;
    public View addButton;
    /**
     * Number of rendered rows; it drives the add button limit and the index sent to the listener.
     */
    public int bankCount = 0;
    public SignificanceDimension emptyStateView;
    public NextStepListener bankSelectListener;
    /**
     * Nested JSON object taken from the list response and kept for describeBankState.
     */
    public JSONObject bankProposals;
    /**
     * Stored by requestBankList so the retry paths can reuse it.
     */
    public ApiClient request;

    @Override
    public int getLayoutId() {
        return R.layout.swingwill;
    }

    @Override
    public void initView() {
        bankListLayout = rootView.findViewById(R.id.backinfo_list_layout);
        userInfoLayout = rootView.findViewById(R.id.userinfo_layout);
        addButton = rootView.findViewById(R.id.backinfo_add);
        emptyStateView = rootView.findViewById(R.id.noMessageLayout);
        
        addButton.setOnClickListener(v -> {
            if (bankSelectListener != null) {
                // Asks the host for the next slot: with two rows shown, the listener receives 3.
                bankSelectListener.onNextStep(bankCount + 1);
            }
        });
    }

    @Override
    public void initListener() {
        // Results are moved to the main scheduler because the handler touches views.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(bundle -> {
                    try {
                        // Only refetches when the empty view is showing, which happens after a
                        // failed load.
                        if (emptyStateView != null && emptyStateView.getVisibility() == View.VISIBLE) {
                            requestBankList(request);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
        );
    }

    @Override
    public void initData() {
        loadBankIcons();
    }

    public void requestBankList(ApiClient request) {
        this.request = request;
        request.loadBankList(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // Content is shown before parsing; if parsing throws, onBankListError hides it
                    // again.
                    userInfoLayout.setVisibility(View.VISIBLE);
                    emptyStateView.setVisibility(View.GONE);
                    JSONObject data = new JSONObject(result.toString());
                    data = data.getJSONObject(StringDecoder.decode("", ""));
                    bankProposals = data.getJSONObject(StringDecoder.decode("", ""));
                    // The same response is parsed a second time into typed beans for the filtering
                    // below.
                    AtRoughly bankList = BaseApi.gson.fromJson(result.toString(), AtRoughly.class);
                    List<AtRoughly.DataBean.BankListBean> splitList = bankList.getData().getBankList();
                    List<AtRoughly.DataBean.BankListBean> parsedList = new ArrayList<>();
                    for (int i = 0; i < splitList.size(); i++) {
                        AtRoughly.DataBean.BankListBean item = splitList.get(i);
                        // Entries with another status are kept as they are if they have an account
                        // name; entries with the matched status are rebuilt from proposals, and
                        // any other entry is dropped.
                        if (!StringDecoder.decode("", "").equals(item.getBankFileStatus()) && !TextUtils.isEmpty(item.getBankAccountName())) {
                            parsedList.add(item);
                        } else if (StringDecoder.decode("", "").equals(item.getBankFileStatus())) {
                            // Build the entry from the matching proposal
                            for (int f = 0; f < bankList.getData().getBankProposalList().size(); f++) {
                                // Every proposal with a matching id and a non-empty account number
                                // adds its own entry, so two such proposals give two rows.
                                if (item.getId() == bankList.getData().getBankProposalList().get(f).getId() && !TextUtils.isEmpty(bankList.getData().getBankProposalList().get(f).getBankAccountNumber())) {
                                    AtRoughly.DataBean.BankListBean appendData = new AtRoughly.DataBean.BankListBean();
                                    appendData.setBank(bankList.getData().getBankProposalList().get(f).getBank());
                                    appendData.setBankName(bankList.getData().getBankProposalList().get(f).getBankAccountName());
                                    appendData.setBankAccountNumber(bankList.getData().getBankProposalList().get(f).getBankAccountNumber());
                                    appendData.setBankFileStatus(bankList.getData().getBankList().get(f).getBankFileStatus());
                                    appendData.setBankOrder(bankList.getData().getBankList().get(f).getBankOrder());
                                    parsedList.add(appendData);
                                }
                            }
                        }
                    }
                    // On an empty result the old rows and bankCount stay as they were.
                    if (parsedList.size() > 0) {
                        renderBankList(parsedList);
                    }
                    // Runs even when nothing was rendered, so the add button still reflects
                    // bankCount.
                    onBankListLoaded(ChapterGently.this);
                } catch (Exception e) {
                    onBankListError(ChapterGently.this);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                onBankListError(ChapterGently.this);
            }
        });
    }

    public void renderBankList(List<AtRoughly.DataBean.BankListBean> banks) {
        // Set before the rows are built; updateAddButton reads it afterwards.
        bankCount = banks.size();
        // Clearing first keeps repeated loads from stacking duplicate rows.
        bankListLayout.removeAllViews();
        for (int i = 0; i < banks.size(); i++) {
            final AtRoughly.DataBean.BankListBean a = banks.get(i);
            // Not attached here; the row is added once it is filled, in addView below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.essentiallybunch, bankListLayout, false);
            MessageDecline bankItem = view.findViewById(R.id.BankItem);

            // If the icon list has not loaded yet, the row gets no icon.
            if (bankIcons != null) {
                for (int k = 0; k < bankIcons.size(); k++) {
                    String bankCode = bankIcons.get(k).code;
                    // The loop does not stop at a match, so the last matching icon entry wins.
                    if (banks.get(i).getBank().equals(bankCode)) {
                        MessageDecline.setBankImgRes(bankIcons.get(k).image, bankItem.bankImg);
                    }
                }
            }
            // Concatenating with an empty string turns a null field into the text "null" rather
            // than passing null.
            bankItem.setBankName(a.getBankName() + "");
            bankItem.setBankNumber(a.getBankAccountNumber() + "");
            String desc = describeBankState(a);
            bankItem.setBankState(i, a.getBankFileStatus(), desc);

            // Copies the loop index into a final local so the click lambda can capture it.
            final int c = i;
            bankItem.setOnClickListener(v -> {
                // Only rows with the matched status react to a tap, and they pass their bank order
                // to the listener.
                if (StringDecoder.decode("", "").equals(a.getBankFileStatus())) {
                    bankSelectListener.onNextStep(banks.get(c).getBankOrder());
                }
            });
            bankListLayout.addView(view);
        }
    }

    /**
     * Returns null unless the status matches, bankProposals is loaded and an entry exists for this
     * bank order.
     */
    public final String describeBankState(AtRoughly.DataBean.BankListBean bank) {
        if (!StringDecoder.decode("", "").equals(bank.getBankFileStatus())) {
            return null;
        }
        if (bankProposals == null) {
            return null;
        }
        try {
            // Both keys are built from the bank order with an English locale, so the digits do not
            // change with the device locale.
            String key = String.format(Locale.ENGLISH, StringDecoder.decode("", ""), bank.getBankOrder());
            String keyA = String.format(Locale.ENGLISH, StringDecoder.decode("", ""), bank.getBankOrder());
            if (!bankProposals.isNull(key)) {
                JSONObject regionData = bankProposals.getJSONObject(key);
                // getJSONObject throws if the second key is absent; the catch below then yields
                // null.
                JSONObject bankNameData = bankProposals.getJSONObject(keyA);

                String errorBankName = null;
                if (StringDecoder.decode("", "").equals(bankNameData.optString(StringDecoder.decode("", "")))) {
                    errorBankName = String.format(Locale.ENGLISH, ImageName.getAppString(R.string.safephotographer) + StringDecoder.decode("", ""), bankNameData.optString(StringDecoder.decode("", "")));
                }

                String errorRegionName = null;
                if (StringDecoder.decode("", "").equals(regionData.optString(StringDecoder.decode("", "")))) {
                    errorRegionName = String.format(Locale.ENGLISH, ImageName.getAppString(R.string.girlremaining) + StringDecoder.decode("", ""), regionData.optString(StringDecoder.decode("", "")));
                }
                // When both checks produce a message, the region message is shown instead of the
                // bank-name one.
                return errorRegionName != null ? errorRegionName : errorBankName;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public final void updateAddButton() {
        // Limits the list to three accounts: a count of 2 keeps the button, 3 hides it.
        if (bankCount < 3) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    public static void onBankListLoaded(ChapterGently instance) {
        instance.updateAddButton();
    }

    public static void onBankListError(ChapterGently instance) {
        instance.showEmptyView();
    }

    public final void showEmptyView() {
        if (emptyStateView != null) {
            emptyStateView.setVisibility(View.VISIBLE);
            // The retry button reuses the stored client, so it depends on an earlier
            // requestBankList call.
            emptyStateView.setBtn(RemoteConfigManager.getInstance().selectedI, v -> requestBankList(request));
        }
        if (userInfoLayout != null) {
            userInfoLayout.setVisibility(View.GONE);
        }
    }

    public void setOnBankSelectListener(NextStepListener listener) {
        this.bankSelectListener = listener;
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<BalanceYellow> readBankIcons(Context context) {
        try {
            String json = FileStore.readAsset(PmDeputy.ASSETS_FUNC_BANK);
            Gson gson = new Gson();
            // The TypeToken keeps the element type for Gson, which builds an ArrayList for a List
            // target, so the cast holds.
            return (ArrayList<BalanceYellow>) gson.fromJson(json, new TypeToken<List<BalanceYellow>>() {}.getType());
        } catch (Exception e) {
            // Any read or parse failure gives null, which renderBankList treats as no icons.
            return null;
        }
    }

    public void loadBankIcons() {
        // The asset read runs off the main thread; rows rendered before it finishes have no icons.
        TaskExecutor.getInstance().execute(() -> bankIcons = readBankIcons(ImageName.getApp()));
    }
}
