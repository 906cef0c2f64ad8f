/*
 * A custom RelativeLayout that inflates its own layout and wires a task RecyclerView, a guest text
 * block and account and asset panels. It then shows or hides these panels from the shared GTConfig
 * state and its flagM flag. Construction runs initLayout, which calls bindViews, which calls
 * bindTextViews and then bindRealViews. Only after that can getLimitedTimeTask run. That method
 * fetches tasks and fills taskData, sets flagM, feeds the adapter, calls refreshUi and then
 * reports to resultCallback. Clicks from child panels and the adapter all reach btnClickListener
 * through notifyBtnClick.
 */
package yesterday.historic.couch.corner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.json.JsonHelper;
import app.session.AuthFlow;
import app.net2.ResultCallback;
import app.api.ApiClient;
import app.ui2.ButtonClickListener;
import app.tasks.list.TaskListAdapter;
import app.ui.util.ActionHelper;
import app.text4.StringUtils;
import app.load.LoadCallback;
import text.StringDecoder;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cotton.budget.unit.coalition.DryShock;

import establishment.teenager.wing.GuiltyPassenger;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.relate.panel.resist.VsSuspect;

import yesterday.given.bench.pc.ConstantFour;

/**
 * All three constructors call initLayout, so every child view and the adapter exist once an
 * instance is built, whether it is created in code or from XML.
 */
public class AppleBeginning extends RelativeLayout implements View.OnClickListener {

    public TextView titleView;
    public TextView subTitleView;
    public TextView firstButton;
    public TextView secondButton;
    public View guestLayout;

    public Activity activity;

    public View topDivide;
    public View timeTaskView;

    public DryShock taskList;
    public ButtonClickListener btnClickListener;
    /**
     * Created once in bindViews and reused: each successful fetch clears it and refills it, then
     * hands this same instance to both the adapter and resultCallback.
     */
    public EstablishmentOccupy taskData;
    public ApiClient taskApi;
    public TaskListAdapter taskAdapter;
    public LinearLayoutManager layoutManager;

    public VsSuspect realUserLayout;
    public GuiltyPassenger realStatuLayout;
    public ConstantFour assetLayout;
    public View realLayout;
    public View realAssetLayout;
    public TextView tipsTitleView;

    public RelativeLayout dialogLayout;
    public TextView assetDepositView;

    public AuthFlow payHelper;

    public String configKey = StringDecoder.decode("", "");

    /**
     * Read from GTConfig in bindViews and again on every refreshUi. It chooses which label set the
     * text views get and which activity each of the two buttons opens in onClick.
     */
    public boolean alternateLabels = false;

    /**
     * Holds the GTConfig state copied by refreshUi. It stays 0 until the first refreshUi, and
     * setKYCStatus depends on it.
     */
    public int accountType = 0;

    public boolean initialized = false;

    /**
     * When false, a successful fetch calls startRefresh on the adapter.
     */
    public boolean autoRefresh = true;

    public ResultCallback resultCallback = null;

    /**
     * The null check covers calls made before bindViews has created the adapter.
     */
    public void pauseTasks() {
        if(taskAdapter != null) {
            taskAdapter.release();
        }
    }

    /**
     * Always passes 0, whatever type the inner panel or adapter reported, so the listener cannot
     * tell which control fired.
     */
    public void notifyBtnClick() {
        if(btnClickListener != null) {
            btnClickListener.onButtonClick(0);
        }
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException. Inflating with
     * attachToRoot true makes the views children of this layout, so bindViews(this) can find them.
     */
    public void initLayout(Context context) {
        activity = (Activity) context;
        initialized = true;
        LayoutInflater.from(context).inflate(R.layout.athletecanadian, this, true);
        bindViews(this);
    }

    public void bindViews(View rootView) {
        // Read before bindTextViews runs, because that method picks its labels from this flag.
        alternateLabels = GTConfig.instance().getBool(StringDecoder.decode("", ""), false);

        dialogLayout = rootView.findViewById(R.id.dialog_layout);
        assetDepositView = rootView.findViewById(R.id.asset_deposit_view);
        assetDepositView.setOnClickListener(this);

        topDivide = rootView.findViewById(R.id.top_divide);
        timeTaskView = rootView.findViewById(R.id.time_task_view);

        taskList = rootView.findViewById(R.id.lv_task_list);
        // Built from activity, which initLayout sets before calling this method.
        layoutManager = new LinearLayoutManager(activity);
        taskList.setLayoutManager(layoutManager);
        taskAdapter = new TaskListAdapter(activity, taskList);
        taskList.setAdapter(taskAdapter);
        // Adapter button events are forwarded so the host sees them like any other click in this
        // view.
        taskAdapter.setListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int type) {
                notifyBtnClick();
            }
        });

        taskData = new EstablishmentOccupy();
        // getLimitedTimeTask uses taskApi without a null check, so it must not run before this
        // line.
        taskApi = new ApiClient(activity);

        bindTextViews(rootView);

        bindRealViews(rootView);
    }

    /**
     * True cancels the adapter's refresh without making a request. False starts a new fetch, and
     * its success path then calls startRefresh because autoRefresh is now false.
     */
    public void setAutoRefresh(boolean value) {
        autoRefresh = value;
        if(autoRefresh) {
            if(taskAdapter != null) {
                taskAdapter.cancelRefresh();
            }
        } else {
            getLimitedTimeTask();
        }
    }

    /**
     * Branches on GTConfig state. For 1, taskApi is initialized first and the fetch runs only if
     * that succeeds. For 2, it reports failure without any request. Any other value fetches
     * directly.
     */
    public void getLimitedTimeTask() {
        if(GTConfig.instance().getState() == 1) {
            taskApi.initialize(new LoadCallback() {
                @Override
                public void onError(int code, String msg) {
                    // Clearing flagM makes refreshUi hide the task list. The int code becomes a
                    // string by concatenation, so 404 is passed on as "404".
                    GTConfig.instance().flagM = false;

                    if(resultCallback != null) {
                        resultCallback.onFailure(code + "",msg);
                    }

                    refreshUi();
                }

                @Override
                public void onSuccess(int code) {
                    getLimitedTimeTask2();
                }
            });
        } else if(GTConfig.instance().getState() == 2) {
            // Takes the same path as a failure: flagM is cleared, the callback is told, and the
            // view is refreshed.
            GTConfig.instance().flagM = false;

            if(resultCallback != null) {
                resultCallback.onFailure(StringDecoder.decode("", ""),"");
            }

            refreshUi();
        } else {
            getLimitedTimeTask2();
        }
    }

    private void getLimitedTimeTask2() {
        taskApi.requestLimitedTimeTasks(activity, new ResultCallback() {

            @Override
            public void onSuccess(Object object) {
                // Clearing first stops records from an earlier response from piling up with the
                // new ones.
                taskData.clear();
                JsonHelper.addStringRecords(taskData, object);

                // flagM becomes true only when at least one record was parsed. For example, an
                // empty response gives size 0, flagM is false, and refreshUi hides the list and
                // cancels the adapter refresh.
                if (taskData.size() > 0) {
                    GTConfig.instance().flagM = true;
                } else {
                    GTConfig.instance().flagM = false;
                }

                if(taskAdapter != null) {
                    taskAdapter.setDataSet(taskData);
                    if(!autoRefresh) {
                        taskAdapter.startRefresh();
                    }
                }

                // The view is updated before resultCallback is told, so a caller that reads the
                // layout in onSuccess sees the new state.
                refreshUi();

                if(resultCallback != null) {
                    resultCallback.onSuccess(taskData);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                GTConfig.instance().flagM = false;

                if(resultCallback != null) {
                    resultCallback.onFailure(code,msg);
                }

                refreshUi();
            }
        });
    }

    /**
     * Binds the same five text views that refreshUi relabels in its state-0 branch. Both methods
     * apply the same two label sets.
     */
    public final void bindTextViews(View rootView) {
        guestLayout = rootView.findViewById(R.id.guest_layout);
        tipsTitleView = rootView.findViewById(R.id.tips_title_view);
        titleView = rootView.findViewById(R.id.title_view);
        subTitleView = rootView.findViewById(R.id.sub_title_view);
        firstButton = rootView.findViewById(R.id.button1);
        secondButton = rootView.findViewById(R.id.button2);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);

        // The label set matches the button swap in onClick: the supersurvivor label goes on
        // button1 when the flag is true and on button2 when it is false.
        if(alternateLabels == true) {
            tipsTitleView.setText(ImageName.getAppString(R.string.completelyamong));
            firstButton.setText(ImageName.getAppString(R.string.supersurvivor));
            secondButton.setText(ImageName.getAppString(R.string.difficultyterms));
            titleView.setText(ImageName.getAppString(R.string.violationpersonality));
            subTitleView.setText(ImageName.getAppString(R.string.girlcontroversy));
        } else {
            tipsTitleView.setText(ImageName.getAppString(R.string.consultantelementary));
            firstButton.setText(ImageName.getAppString(R.string.buildingtongue));
            secondButton.setText(ImageName.getAppString(R.string.supersurvivor));
            titleView.setText(ImageName.getAppString(R.string.associateticket));
            subTitleView.setText(ImageName.getAppString(R.string.girlcontroversy));
        }
    }

    public final void bindRealViews(View rootView) {

        realLayout = rootView.findViewById(R.id.real_layout);
        realUserLayout = rootView.findViewById(R.id.real_user_layout);
        realStatuLayout = rootView.findViewById(R.id.real_statu_layout);
        assetLayout = rootView.findViewById(R.id.real_asset_layout);
        realAssetLayout = rootView.findViewById(R.id.real_asset_layout);

        // Visible at bind time. refreshUi hides it again when the state is 0.
        realLayout.setVisibility(VISIBLE);

        // Status and asset panel clicks both go through notifyBtnClick with type 0.
        realStatuLayout.setBtnClick(new ButtonClickListener() {
            @Override
            public void onButtonClick(int type) {
                notifyBtnClick();
            }
        });

        assetLayout.setBtnClick(new ButtonClickListener() {
            @Override
            public void onButtonClick(int type) {
                notifyBtnClick();
            }
        });

        // Acts only when accountType is 1, and that value is set by refreshUi.
        setKYCStatus();
    }

    public void refreshAssets() {
        if(assetLayout != null) {
            assetLayout.refreshAccount();
        }
    }

    /**
     * Does nothing in state 0. Otherwise it passes the status to the status panel, makes that
     * panel visible and updates the user panel.
     */
    public void updateAccountStatus(int status) {
        if(GTConfig.instance().getState() != 0) {
            realStatuLayout.setAccountStatus(status,StringDecoder.decode("", ""));
            realStatuLayout.setVisibility(View.VISIBLE);
            realUserLayout.setAccountStaus();
        }
    }

    // Switches between the guest and account views and shows the task list only when limited-time tasks exist
    public void refreshUi() {
        // The cached copy lets setKYCStatus and assetLayout act on the same state that drives this
        // refresh.
        accountType = GTConfig.instance().getState();

        alternateLabels = GTConfig.instance().getBool(StringDecoder.decode("", ""),false);

        // State 0 shows the guest block and hides the account panels. flagM then decides whether
        // the task header and list show.
        if(accountType == 0) {
            if(GTConfig.instance().flagM) {
                topDivide.setVisibility(View.GONE);
                guestLayout.setVisibility(View.VISIBLE);
                realLayout.setVisibility(View.GONE);
                assetDepositView.setVisibility(View.GONE);

                timeTaskView.setVisibility(View.VISIBLE);
                taskList.setVisibility(View.VISIBLE);
            } else {
                topDivide.setVisibility(View.VISIBLE);
                guestLayout.setVisibility(View.VISIBLE);
                realLayout.setVisibility(View.GONE);
                assetDepositView.setVisibility(View.GONE);

                timeTaskView.setVisibility(View.GONE);
                taskList.setVisibility(View.GONE);

                // With no tasks, the adapter's refresh is cancelled along with hiding the list.
                if(taskAdapter != null) {
                    taskAdapter.cancelRefresh();
                }
            }

            if(alternateLabels == true) {
                tipsTitleView.setText(ImageName.getAppString(R.string.completelyamong));
                firstButton.setText(ImageName.getAppString(R.string.supersurvivor));
                secondButton.setText(ImageName.getAppString(R.string.difficultyterms));
                titleView.setText(ImageName.getAppString(R.string.violationpersonality));
                subTitleView.setText(ImageName.getAppString(R.string.girlcontroversy));
            } else {
                tipsTitleView.setText(ImageName.getAppString(R.string.consultantelementary));
                firstButton.setText(ImageName.getAppString(R.string.buildingtongue));
                secondButton.setText(ImageName.getAppString(R.string.supersurvivor));
                titleView.setText(ImageName.getAppString(R.string.associateticket));
                subTitleView.setText(ImageName.getAppString(R.string.girlcontroversy));
            }
        } else {
            // For any non-zero state, the account panels show. With tasks, the asset panel is
            // hidden in favour of the list. Without tasks, the asset panel shows instead.
            if(GTConfig.instance().flagM) {
                guestLayout.setVisibility(View.GONE);
                topDivide.setVisibility(View.GONE);
                realLayout.setVisibility(View.VISIBLE);
                assetDepositView.setVisibility(View.VISIBLE);
                realAssetLayout.setVisibility(View.GONE);

                timeTaskView.setVisibility(View.VISIBLE);
                taskList.setVisibility(View.VISIBLE);
            } else {
                guestLayout.setVisibility(View.GONE);
                topDivide.setVisibility(View.GONE);
                realLayout.setVisibility(View.VISIBLE);
                realAssetLayout.setVisibility(View.VISIBLE);
                assetDepositView.setVisibility(View.VISIBLE);

                timeTaskView.setVisibility(View.GONE);
                taskList.setVisibility(View.GONE);

                if(taskAdapter != null) {
                    taskAdapter.cancelRefresh();
                }
            }

            if(realUserLayout != null) {
                // The displayed name comes from GTConfig.keySuffix after StringUtils.cleanText.
                realUserLayout.nameView.setText(StringUtils.cleanText(GTConfig.instance().keySuffix));
            }

            // Only state 2 sets and shows the type label.
            if(accountType == 2) {
                realUserLayout.typeView.setText(ImageName.getAppString(R.string.virusgovernment));
                realUserLayout.typeView.setVisibility(View.VISIBLE);
            }

            // The asset panel gets the type before refreshAssets, so the account refresh runs with
            // the current type.
            if(assetLayout != null) {
                assetLayout.setAccountType(accountType);
            }
            refreshAssets();
        }
    }

    /**
     * Each call builds a new AuthFlow and overwrites payHelper, so only the latest flow is kept.
     */
    public final void openPayPage(Activity context, String suffix) {
        payHelper = new AuthFlow(context);
        payHelper.start(1, suffix, null);
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ActionHelper's throttle reports as too soon, so they do not open a
        // second screen.
        if (ActionHelper.checkThrottle()) {
            return;
        }

        int id = v.getId();

        // Button1 and button2 open the two same activities, swapped by alternateLabels. Either way
        // the host is notified afterwards.
        if (id == R.id.button1) {
            if (alternateLabels == true) {
                ActivityManager.scheduleTouristCryActivity(activity, 200, 1);
            } else {
                ActivityManager.startAppendIslandActivity(activity,"");
            }

            notifyBtnClick();
        } else if (id == R.id.button2) {
            if (alternateLabels == true) {
                ActivityManager.startAppendIslandActivity(activity,"");
            } else {
                ActivityManager.scheduleTouristCryActivity(activity, 200, 1);
            }

            notifyBtnClick();
        } else if (id == R.id.image_edit_view) {
            // In state 2 the pay page opens. Other states run checkAndOpenOccurBuck.
            if (GTConfig.instance().getState() == 2) {
                openPayPage(activity, StringDecoder.decode("", ""));
            } else {
                ActivityManager.checkAndOpenOccurBuck(activity);
            }

            notifyBtnClick();
        } else if (id == R.id.asset_deposit_view) {
            // In state 2 the pay page opens. Otherwise the wallet dialog opens with an amount of
            // 0.0.
            if (GTConfig.instance().getState() == 2) {
                openPayPage(activity, StringDecoder.decode("", ""));
            } else {
                ActivityManager.openWalletDialogWithAmount(activity,0.0);
            }

            notifyBtnClick();
        }
    }

    /**
     * Needs accountType 1, which only refreshUi sets.
     */
    public void setKYCStatus() {
        if(realUserLayout != null && accountType == 1) {
            realUserLayout.setKYCStatus();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Holds one listener. A new call replaces the previous one, and null stops the forwarding.
     */
    public void setBtnClick(ButtonClickListener listener) {
        btnClickListener = listener;
    }

    /**
     * Holds one callback. null leaves fetch results unreported, since every use checks for null.
     */
    public void setReqCallBack(ResultCallback callback) {
        resultCallback = callback;
    }

    public AppleBeginning(Context context) {
        super(context);
        initLayout(context);
    }

    public AppleBeginning(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public AppleBeginning(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }
}
