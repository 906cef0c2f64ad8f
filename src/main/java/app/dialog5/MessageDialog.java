/*
 * Builds message dialogs on top of LoadingDialog. The static factories fill in the title, message
 * and button labels, set the layout and side padding, store the dialog in the shared static
 * current field and return it. Some factories also attach click handlers for the update, exit,
 * leave and support flows. The fields they set are only read in onContentInflated, so they must be
 * assigned before the content is inflated. showMessage and showConfirm hand off to
 * app.dialog3.MessageDialog instead of building a dialog here.
 */
package app.dialog5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import establishment.pop.roughly.visible.TroopWaitActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import java.util.Timer;
import java.util.TimerTask;

import app.common.LoadingDialog;

import app.net2.ChannelManager;

import partly.during.dimension.deserve.StuffClass;

import supposed.character.couch.behind.ImageName;

import app.history.BaseActivity;

import app.ui2.ButtonClickListener;

import text.StringDecoder;

import event.bus.EventBus;

import data.session.ObjectCache;

import api.BaseApi;

import app.menu2.ConfigMenuRouter;

import app.common2.ScreenUtil;

import request.RequestManager2;

public class MessageDialog extends LoadingDialog {

    /**
     * Stays empty unless a non-empty title is given; while it is empty, onContentInflated hides
     * both the title view and the divider.
     */
    public String title = "";
    public String message = "";
    /**
     * Read only in onContentInflated, where false leaves the close icon GONE; setClosable must run
     * before inflation to have any effect.
     */
    public boolean closable = false;
    /**
     * Applied to the message TextView on inflation; none of the factories change it, so callers
     * set it directly.
     */
    public int gravity = Gravity.CENTER;
    /**
     * When true, the message is capped at four lines and the title at one, both ellipsized at the
     * end.
     */
    public boolean singleLine = false;

    /**
     * Assigned in onContentInflated, so showCheckView can only be used after the content has been
     * inflated.
     */
    public TextView checkView;

    public MessageDialog(Context context) {
        super(context);
    }

    /**
     * Unlike create, this passes both labels to setPositive and setNegative even when they are
     * empty or null.
     */
    public MessageDialog(Context context, String title, String posBtn, String negBtn) {
        this(context);
        this.title = title;
        setPositive(posBtn, true);
        setNegative(negBtn, true);
    }

    public void setActionListener(ButtonClickListener listener) {
        setClickListener(listener);
    }

    /**
     * Any resource id of 0 becomes an empty string, and create then leaves that part unset.
     */
    public static MessageDialog createByResIds(Activity activity, int msgResId, int posBtnResId, int negBtnResId, ButtonClickListener listener) {
        return createFromRes(activity, msgResId, posBtnResId, negBtnResId, listener);
    }

    /**
     * Both button labels are empty and there is no listener, so create sets up only the title and
     * message.
     */
    public static MessageDialog createWithMessage(Activity activity, String title, String message) {
        return create(activity, title, message, "", "", null);
    }

    /** 公告：配置中的公告文字 */
    public static MessageDialog createNotice(Activity activity) {
        return createMessage(activity, ConfigUtil.instance().getNoticeText(), null);
    }

    /** 提示：配置中的提示文字 */
    public static MessageDialog createWaitDialog(Activity activity) {
        return createMessage(activity, ConfigUtil.instance().getPromptText(), null);
    }

    /**
     * Hands off to the dialog3 variant; no instance of this class is created.
     */
    public static void showMessage(Activity activity, String message) {
        app.dialog3.MessageDialog.showMessage(activity, message);
    }

    public static void showConfirm(Activity activity, String message) {
        app.dialog3.MessageDialog.showConfirm(activity, message);
    }

    /**
     * Only the positive action does anything: it confirms the update, shows a toast if the
     * activity is non-null, and writes false to two config flags. Every other action id is
     * ignored.
     */
    public static MessageDialog createUpdateDialog(final BaseActivity activity) {
        MessageDialog dialog = createMessage(activity, ImageName.getAppString(R.string.nominationitself), new ButtonClickListener() {
            @Override
            public void onButtonClick(int actionId) {
                if (actionId == R.id.action_btn_pos) {
                    RequestManager2.getInstance().confirmUpdate();
                    if (activity != null) {
                        activity.showToastPopWindow(ImageName.getAppString(R.string.shechest));
                    }
                    GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), false);
                    GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""), false);
                }
            }
        });

        // create has already stored this dialog in current; this assignment stores the same
        // instance again.
        MessageDialog.current = dialog;

        return dialog;
    }

    public static MessageDialog createExitDialog(final Activity activity) {
        MessageDialog dialog = createMessage(activity, ImageName.getAppString(R.string.attractivedisplay), new ButtonClickListener() {
            @Override
            public void onButtonClick(int actionId) {
                // Only the positive action starts shutdown; any other id just lets the dialog
                // close.
                if (actionId == R.id.action_btn_pos) {
                    RequestManager2.getInstance().release();
                    // The Timer fires on its own thread after 200 ms, so the work is posted back
                    // through runOnUiThread before it touches activities or services.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TubeCouncil.instance().unsubscribe();
                                    ImageName.getApp().shotDownBackground(activity);
                                    // 如果服务开启了, 就在 app 退出时, 将其关闭
                                    if (StuffClass.downloading) {
                                        // While StuffClass reports a download in progress, every
                                        // activity is finished but the process is not killed.
                                        AppActivities.getSingleton().finishAllActivities();
                                        AppActivities.getSingleton().popAllActivityExceptOne(null);
                                    } else {
                                        // With no download running, the service is stopped if it
                                        // reports that it is running, all activities are popped,
                                        // and the process is killed.
                                        if (StuffClass.running) {
                                            Intent stopServiceIntent = new Intent(ImageName.getApp(), StuffClass.class);
                                            ImageName.getApp().stopService(stopServiceIntent);
                                        }
                                        AppActivities.getSingleton().popAllActivityExceptOne(null);
                                        Process.killProcess(Process.myPid());
                                    }

                                    // When the channel manager reports active, this starts an
                                    // activity from an Intent whose action, data URI and extra all
                                    // come from StringDecoder.
                                    if (ChannelManager.getInstance().isActive()) {
                                        Intent intent = new Intent(
                                                StringDecoder.decode("", ""),
                                                Uri.parse(StringDecoder.decode("", "")));
                                        intent.putExtra(
                                                StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                        activity.startActivity(intent);
                                    }
                                }
                            });
                        }
                    }, 200);
                }
            }
        });

        MessageDialog.current = dialog;

        return dialog;
    }

    public static MessageDialog createLeaveDialog(final Activity activity) {
        MessageDialog dialog = createMessage(activity, ImageName.getAppString(R.string.traditionalspend), new ButtonClickListener() {
            @Override
            public void onButtonClick(int actionId) {
                if (actionId == R.id.action_btn_pos) {
                    // Reports false through BaseApi before choosing between finishing and posting
                    // an event.
                    BaseApi.report(activity, false);
                    // The cache key is the simple class name joined with TubeCouncil.mainNum, for
                    // example "TroopWaitActivity" + 2 gives "TroopWaitActivity2". A null result
                    // makes the posted runnable skip the refresh.
                    final TroopWaitActivity mainActivity = (TroopWaitActivity) ObjectCache.get(
                            TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
                    if (ConfigUtil.instance().isFinishOnLeave()) {
                        activity.finish();
                        // Posting to the main looper puts the refresh after finish() has been
                        // requested and the current click has returned.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (mainActivity != null) {
                                    mainActivity.refreshFragments();
                                }
                            }
                        });
                    } else {
                        // When the config does not ask to finish, the current activity stays open
                        // and an event with TRUE is posted to the bus instead.
                        EventBus.getInstance().post(StringDecoder.decode("", ""), Boolean.TRUE);
                    }
                }
            }
        });

        MessageDialog.current = dialog;

        return dialog;
    }

    /**
     * Each zero id maps to an empty string, which create reads as not set. For example, msgResId 0
     * with a valid posBtnResId gives a dialog with no message text and one labeled button.
     */
    public static MessageDialog createFromRes(Activity activity, int msgResId, int posBtnResId, int nevBtnResId, ButtonClickListener listener) {
        return create(activity, "", msgResId != 0 ? ImageName.getAppString(msgResId) : "",
                posBtnResId != 0 ? ImageName.getAppString(posBtnResId) : "",
                nevBtnResId != 0 ? ImageName.getAppString(nevBtnResId) : "", listener);
    }

    public static MessageDialog create(Activity activity, String title, String message, String posBtn, String negBtn, ButtonClickListener listener) {
        MessageDialog dialog = new MessageDialog(activity);
        // Uses the same layout as initContent.
        dialog.layoutRes = R.layout.transportationtest;

        // A null listener is skipped, so whatever listener LoadingDialog already holds is kept.
        if (listener != null) {
            dialog.setClickListener(listener);
        }
        // A null or empty value keeps the field default of "". For button labels it skips setup
        // entirely.
        if (title != null && !title.equals("")) {
            dialog.title = title;
        }
        if (message != null && !"".equals(message)) {
            dialog.message = message;
        }
        if (posBtn != null && !"".equals(posBtn)) {
            dialog.setPositive(posBtn, true);
        }
        if (negBtn != null && !"".equals(negBtn)) {
            dialog.setNegative(negBtn, true);
        }

        // Centres a 280 dp content area by padding each side equally. For example, a 1080 px
        // screen at density 3 gives dialogWidth 840 and a margin of 120 px on the left and right.
        int width = ScreenUtil.getInstance().getScreenWidth(activity);
        int dialogWidth = (int) (ScreenUtil.getInstance().getDensity(activity) * 280);
        int margin = (width - dialogWidth) / 2;
        dialog.setPadding(margin, 0, margin, 0);

        // current always holds the dialog built most recently by create or createSingleLine.
        MessageDialog.current = dialog;

        return dialog;
    }

    public static MessageDialog createWithTitle(Activity activity, String title, String message, ButtonClickListener listener) {
        return create(activity, title, message, "", "", listener);
    }

    /**
     * Produces a dialog with no title and no button labels.
     */
    public static MessageDialog createMessage(Activity activity, String message, ButtonClickListener listener) {
        return create(activity, "", message, "", "", listener);
    }

    /**
     * The positive action starts the founder activity. Any other id, including the close icon's,
     * opens the default support page.
     */
    public static void showChoiceDialog(final BaseActivity activity, String message) {
        create(activity, "", message,
                ImageName.getAppString(R.string.bottlenecessarily),
                ImageName.getAppString(R.string.stomachdescribe),
                new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int actionId) {

                        if (actionId == R.id.action_btn_pos) {
                            ActivityManager.startFounderWeakActivity(activity);
                        } else {
                            new ConfigMenuRouter().openSupportDefault(activity);
                        }
                    }
                }).show();
    }

    public static void showSupportDialog(final Activity activity, String message) {
        // create has already set current; show() is then called on that same instance.
        MessageDialog.current = create(activity, "", message,
                ImageName.getAppString(R.string.stomachdescribe),
                ImageName.getAppString(R.string.periodlittle),
                new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int actionId) {

                        // Only the positive action opens support; the negative action just closes
                        // the dialog.
                        if (actionId == R.id.action_btn_pos) {
                            new ConfigMenuRouter().openSupportDefault(activity);
                        }
                    }
                });
        MessageDialog.current.show();
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    /**
     * Same steps as create, but singleLine is set first so onContentInflated can apply the line
     * limits.
     */
    public static MessageDialog createSingleLine(final Activity activity, boolean singleLine, String title, String message, String posBtn, String negBtn, ButtonClickListener listener) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.layoutRes = R.layout.transportationtest;
        dialog.singleLine = singleLine;

        if (listener != null) {
            dialog.setClickListener(listener);
        }
        if (title != null && !title.equals("")) {
            dialog.title = title;
        }
        if (message != null && !"".equals(message)) {
            dialog.message = message;
        }
        if (posBtn != null && !"".equals(posBtn)) {
            dialog.setPositive(posBtn, true);
        }
        if (negBtn != null && !"".equals(negBtn)) {
            dialog.setNegative(negBtn, true);
        }

        int width = ScreenUtil.getInstance().getScreenWidth(activity);
        int dialogWidth = (int) (ScreenUtil.getInstance().getDensity(activity) * 280);
        int margin = (width - dialogWidth) / 2;
        dialog.setPadding(margin, 0, margin, 0);

        MessageDialog.current = dialog;

        return dialog;
    }

    @Override
    public void onContentInflated(View rootView) {
        TextView mTxtContent = (TextView) rootView.findViewById(R.id.dialog_content_text);
        TextView mTxtTitle = (TextView) rootView.findViewById(R.id.dialog_title);
        ImageView btnClose = (ImageView) rootView.findViewById(R.id.icon_view_close);
        View dividerView = rootView.findViewById(R.id.divider_view);
        this.checkView = (TextView) rootView.findViewById(R.id.tv_action_check);

        // 设置提示内容
        if (mTxtContent != null) {
            // An empty message still sets the text, just to "".
            mTxtContent.setText(message);
            mTxtContent.setGravity(gravity);

            if (singleLine) {
                mTxtContent.setMaxLines(4);
                mTxtContent.setEllipsize(TextUtils.TruncateAt.END);
            }
        }

        // 设置标题
        if (mTxtTitle != null) {
            // The title is shown only when it is non-empty. The divider appears only when both the
            // title and the message are non-empty.
            if (title != null && title.length() > 0) {
                mTxtTitle.setText(title);

                if (singleLine) {
                    mTxtTitle.setLines(1);
                    mTxtTitle.setEllipsize(TextUtils.TruncateAt.END);
                }
                // 设置了值则显示标题
                mTxtTitle.setVisibility(View.VISIBLE);

                // 标题和提示内容都有值
                // 显示分割线
                if (message != null && message.length() > 0) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            } else {
                // 标题设置空时显示为 GONE
                mTxtTitle.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
        }

        if (btnClose != null) {
            btnClose.setVisibility(closable ? View.VISIBLE : View.GONE);
        }

        // Both buttons send their clicks to this dialog's own onClick handling.
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // The close icon reports R.id.icon_view_close to the click listener and then dismisses the
        // dialog, so listeners see it as a separate action id.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onButtonClick(R.id.icon_view_close);
                dismiss();
            }
        });
    }

    @Override
    public void initContent() {
        layoutRes = R.layout.transportationtest;
        // Lets the dialog be cancelled with the back key or by touching outside it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 显示勾选视图
     */
    public TextView showCheckView() {
        // Returns the same view so callers can set its text or state after showing it.
        this.checkView.setVisibility(View.VISIBLE);
        return checkView;
    }

}
