/*
 * Shows a non-focusable banner at the top of the current activity's window and routes the user to
 * a screen when the banner body is tapped. The caller must call build once to inflate the views
 * and create the PopupWindow, then call update to set the texts, which also shows the banner when
 * it is not already on screen. Showing posts a delayed dismiss, so the banner closes itself after
 * displayDuration milliseconds. The payload and type strings that update stores are only read
 * later by the click handler, which parses the payload as JSON to choose the destination.
 */
package app.notification;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.menu2.ConfigMenuRouter;

import app.occupy.parse.OccupyParser;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import cookie.self.association.remaining.LapWorried;

import app.json.JsonHelper;

import text.StringDecoder;

import hyh.ph.bn.R;

import morning.prevent.religious.MarketingClinicalActivity;
import morning.strike.odd.FlavorEstateActivity;

import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;

import util.ResourceUtils;

import app.common2.ScreenUtil;

import complicated.championship.because.shine.OnionRuralActivity;

public class NotificationPopup {

    public PopupWindow popupWindow = null;
    public View anchorView = null;
    public TextView titleView;
    public TextView contentView;
    public TextView actionButton;
    public ImageView closeButton;
    public ImageView icon;
    /**
     * Delay in milliseconds that scheduleDismiss waits before closing the banner, counted from
     * each call to showAt.
     */
    public int displayDuration = 6000; // ms

    /**
     * JSON text that is parsed on every tap. With the default empty string, the JSONObject
     * constructor throws, the error is swallowed, and the tap only dismisses the banner.
     */
    public String payload = "";
    public String type = "";
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so the
     * object must be created on a thread that has a looper.
     */
    public Handler handler = new Handler();


    public void dismiss() {

        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    /**
     * Inflates the layout without a parent. It fills the view fields, wires both click listeners,
     * and creates the PopupWindow that showAt and isShowing rely on.
     */
    public void build(Activity activity, View anchorView) {

        this.anchorView = anchorView;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.legitimatedream, null);
        this.icon = contentView.findViewById(R.id.notification_icon);
        this.titleView = (TextView) contentView.findViewById(R.id.notification_title);
        this.contentView = contentView.findViewById(R.id.notification_content);
        this.actionButton = contentView.findViewById(R.id.notification_btn);
        this.closeButton = contentView.findViewById(R.id.notification_close);


        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination is opened from whichever activity is in front when the tap
                // happens, which may not be the activity passed to build.
                Activity activity = AppActivities.getSingleton().currentActivity();
                try {

                    JSONObject dataJson =new JSONObject(payload);

                    boolean isSupport= false;
                    boolean isMarketing = false;
                    boolean isVote= false;
                    // The category field is read only when it is present and not null. Otherwise
                    // all three flags stay false and the tap falls through to the type-based
                    // routing at the end.
                    if( !dataJson.isNull(StringDecoder.decode("", "")) ){

                        String notificationType = dataJson.getString(StringDecoder.decode("", ""));

                        if(  notificationType.equals(StringDecoder.decode("", "")) )
                        {

                            isSupport = true;
                        }
                        else if( notificationType.equals(StringDecoder.decode("", "")) ){
                            isMarketing = true;

                        }
                        else if( notificationType.equals(StringDecoder.decode("", "")) ){

                            isVote = true;

                        }
                    }
                    if (isSupport) {
                        // An int setting is reset to 0 before the support screen opens.
                        GTConfig.instance().putInt(StringDecoder.decode("", ""), 0);
                        new ConfigMenuRouter().openSupportDefault(activity);

                    }
                    else if (isMarketing) {
                        // Opens nothing if that screen is already in front, or if the payload
                        // lacks the needed field or holds an empty value there. Otherwise the
                        // value is parsed to an index and passed to the new screen.
                        if(!(activity instanceof MarketingClinicalActivity)) {
                            if( !dataJson.isNull(StringDecoder.decode("", "")) ){
                                if(! dataJson.optString(StringDecoder.decode("", ""), "").equals("") ) {
                                    LapWorried data = new LapWorried();
                                    data.putInt(StringDecoder.decode("", ""),
                                            OccupyParser.parseIndex(dataJson.optString(StringDecoder.decode("", ""), "")));
                                    ActivityManager.startMarketingClinicalActivity(activity, data);
                                }
                            }
                        }
                    }
                    else if (isVote ) {
                        ActivityManager.startAnalyzeVoteActivity(activity, StringDecoder.decode("", ""));
                    }
                    else  {
                        // Two app-string types go to FlavorEstateActivity, unless it is already in
                        // front.
                        if ( type.equals(ImageName.getAppString(R.string.limitedefficient)) || type.equals(ImageName.getAppString(R.string.enterpriseaccording))  ) {
                            if(!(activity instanceof FlavorEstateActivity)) {
                                ActivityManager.startFlavorEstateActivity(activity);
                            }
                        } else {
                            // Every other type copies the whole payload into the bundle, writes
                            // back a value read from it under another key, and adds a fixed app
                            // string before starting the screen.
                            LapWorried data = new LapWorried();
                            JsonHelper.fillNested(data, dataJson);
                            String typeTag = data.getString(StringDecoder.decode("", ""));

                            data.putString(StringDecoder.decode("", ""), typeTag);
                            data.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.bossrapid));

                            ActivityManager.startNetRecordingWithDefault(activity, data);

                            if( activity instanceof OnionRuralActivity ) {
                                activity.finish();
                            }

                        }
                    }

                } catch (Exception e) {
                }

                // Runs after every branch, including a parse failure caught above, so a tap always
                // closes the banner.
                NotificationPopup.this.dismiss();

            }
        });
        closeButton.setOnClickListener(v->onCloseClicked(v));


        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is fixed at 115 dp, converted to pixels for this activity's screen density.
        int height = ScreenUtil.getInstance().dp2px(115, activity);
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setBackgroundDrawable( ResourceUtils.getDrawable(activity,android.R.color.transparent) );
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.TopAnimation);
        // Because the window is not focusable, the activity underneath keeps input focus while the
        // banner is shown.
        popupWindow.setFocusable(false);

    }

    public void scheduleDismiss(){
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotificationPopup.this.dismiss();
                }
            }, displayDuration);
        }
    }

    public void showAt(Activity activity){

        try {
            // A finishing activity is skipped. A window whose token is no longer valid raises
            // BadTokenException, which is caught below.
            if (!activity.isFinishing()) {
                anchorView = activity.getWindow().getDecorView();
                popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
                scheduleDismiss();
            }
        } catch (WindowManager.BadTokenException e) {
            // 这里简单地捕获异常，不进行任何操作
        }

    }

    public boolean isShowing(){
        return popupWindow != null && popupWindow.isShowing();
    }

    public void update(Activity activity, String payload, String type, String content) {
        this.payload = payload;
        this.type = type;

        if (titleView != null) {
            titleView.setText(type);
        }

        if (this.contentView != null) {
            this.contentView.setText(content);
        }

        // When the banner is already visible, only the texts change, and no new dismiss timer is
        // started.
        if ( !isShowing()  ) {
            showAt(activity);
        }


    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
