/*
 * Custom relative layout showing a name, a level as text plus a disabled seek bar, and an account
 * status badge. After inflation, onFinishInflate binds the child views and registers this view as
 * click handler for the edit icon and the user area. setKYCStatus and setAccountStaus use those
 * bound views, so they must be called after that. Clicks either start an auth flow or open another
 * screen, depending on a global state read from GTConfig. The level setter acts only when that
 * state is 1, and the badge setter needs it for anything beyond hiding the badge.
 */
package supposed.relate.panel.resist;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.google.gson.Gson;

import app.core.OrderCache;

import app.remote.RemoteConfigLoader;

import app.session.AuthFlow;

import cookie.self.association.remaining.LapWorried;

import logging.Logger;

import text.StringDecoder;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

public class VsSuspect extends RelativeLayout implements View.OnClickListener {
    /**
     * Cast to Activity in onClick, so the view must be hosted by an Activity; also used for colour
     * lookups in setAccountStaus.
     */
    public Context context;
    public String tag = StringDecoder.decode("", "");
    public TextView nameView;
    public TextView levelProgressView;
    public ImageView imageEditView;
    public View userViewLayout;
    public Gson gson;
    public TextView typeView;
    public LinearLayout accountStatusLayout;
    public ImageView accountStatusIcon;
    public SeekBar levelSeekBar;


    public VsSuspect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public VsSuspect(Context context) {
        super(context);
        this.context = context;
    }

    public VsSuspect(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The edit icon and the user area lead to the same action.
        if (v.getId() == R.id.image_edit_view || v.getId() == R.id.user_view_layout) {
            // State 2 starts an AuthFlow without its own view, passing 1 and a decoded string; any
            // other state opens another screen through ActivityManager.
            if (GTConfig.instance().getState() == 2) {
                new AuthFlow((Activity) context).startWithoutView(1, StringDecoder.decode("", ""));
            } else {
                ActivityManager.checkAndOpenOccurBuck((Activity) context);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        userViewLayout = findViewById(R.id.user_view_layout);
        nameView = (TextView) findViewById(R.id.name_view);
        levelProgressView = (TextView) findViewById(R.id.level_view_progress);
        imageEditView = (ImageView) findViewById(R.id.image_edit_view);
        imageEditView.setOnClickListener(this);
        userViewLayout.setOnClickListener(this);
        levelSeekBar = (SeekBar) findViewById(R.id.level_view_seek);
        // Disabled so that the seek bar only displays the level and cannot be dragged.
        levelSeekBar.setEnabled(false);
        typeView = (TextView) findViewById(R.id.tv_type_view);
        accountStatusLayout = (LinearLayout) findViewById(R.id.ll_account_status);
        accountStatusIcon = (ImageView) findViewById(R.id.iv_account_status);
        // The custom font is applied only when GTConfig has one loaded; otherwise the typeface
        // from the layout stays.
        if (GTConfig.instance().fontRegular != null) {
            nameView.setTypeface(GTConfig.instance().fontRegular);
        }
        gson = new Gson();
    }

    /**
     * Maps the enabled count from RemoteConfigLoader to a label and a seek bar position in steps
     * of 25, so a count of 3 gives 75; nothing changes until the remote config has loaded, or when
     * the state is not 1.
     */
    public void setKYCStatus() {
        Logger.d(StringDecoder.decode("", "") + GTConfig.instance().getState() + StringDecoder.decode("", "") + RemoteConfigLoader.loaded);
        if (!RemoteConfigLoader.loaded) return;

        if (GTConfig.instance().getState() != 1) return;

        // A count outside 0 to 4 matches no case and leaves the previous label and position
        // unchanged.
        switch (RemoteConfigLoader.getEnabledCount()) {
            case 0:
                levelProgressView.setText(StringDecoder.decode("", ""));
                levelSeekBar.setProgress(0);
                break;
            case 1:
                levelProgressView.setText(StringDecoder.decode("", ""));
                levelSeekBar.setProgress(25);
                break;
            case 2:
                levelProgressView.setText(StringDecoder.decode("", ""));
                levelSeekBar.setProgress(50);
                break;
            case 3:
                levelProgressView.setText(StringDecoder.decode("", ""));
                levelSeekBar.setProgress(75);
                break;
            case 4:
                levelProgressView.setText(StringDecoder.decode("", ""));
                levelSeekBar.setProgress(100);
                break;
        }
    }

    /**
     * Chooses the badge background, icon, text and text colour from the profile's type string held
     * in OrderCache; the checks run in order, so the first substring that matches wins.
     */
    public void setAccountStaus() {
        LapWorried musicDeductToWrong =OrderCache.getInstance().profile;
        String type = musicDeductToWrong.getString(StringDecoder.decode("", ""));
        // An empty type hides the badge even when the state is not 1.
        if(type.equals("")){
            //不显示
            accountStatusLayout.setVisibility(GONE);
            return;
        }
        // From here on, the badge changes only when the state is 1 and the type label has been
        // bound.
        if (GTConfig.instance().getState() != 1)return;
        if(typeView == null) return;
        //类型显示
        accountStatusLayout.setVisibility(VISIBLE);
        // Either of two substrings selects the first style; the next two branches share one
        // background, icon and colour and differ only in their text.
        if(type.contains(StringDecoder.decode("", "")) ||type.contains(StringDecoder.decode("", ""))){
            accountStatusLayout.setBackgroundResource(R.drawable.toyevent);
            accountStatusIcon.setImageResource(R.mipmap.proceeddepending);
            typeView.setText(ImageName.getAppString(R.string.deepjournal));
            typeView.setTextColor(context.getResources().getColor(R.color.burdenwhenever));
        }else{
            if(type.contains(StringDecoder.decode("", ""))){
                accountStatusLayout.setBackgroundResource(R.drawable.surprisedplant);
                accountStatusIcon.setImageResource(R.mipmap.proceeddepending);
                typeView.setText(ImageName.getAppString(R.string.teacherdeer));
                typeView.setTextColor(context.getResources().getColor(R.color.burdenwhenever));
            }else{
                if(type.contains(StringDecoder.decode("", ""))){
                    accountStatusLayout.setBackgroundResource(R.drawable.surprisedplant);
                    accountStatusIcon.setImageResource(R.mipmap.proceeddepending);
                    typeView.setText(ImageName.getAppString(R.string.muchinsurance));
                    typeView.setTextColor(context.getResources().getColor(R.color.burdenwhenever));
                }else {
                    // When no substring matched, statusFlag chooses between a distinct background,
                    // icon and colour and the shared style with a fourth text.
                    if(!GTConfig.instance().statusFlag){
                        accountStatusLayout.setBackgroundResource(R.drawable.advisevisual);
                        accountStatusIcon.setImageResource(R.mipmap.aidelect);
                        typeView.setText(ImageName.getAppString(R.string.venturecoast));
                        typeView.setTextColor(context.getResources().getColor(R.color.arresttake));
                    }else{
                        accountStatusLayout.setBackgroundResource(R.drawable.surprisedplant);
                        accountStatusIcon.setImageResource(R.mipmap.proceeddepending);
                        typeView.setText(ImageName.getAppString(R.string.stomachswitch));
                        typeView.setTextColor(context.getResources().getColor(R.color.burdenwhenever));
                    }
                }
            }
        }
        // Reached only on the non-empty path that passed both checks, after the badge has been
        // set.
        Logger.i(tag,StringDecoder.decode("", "")+musicDeductToWrong.getString(StringDecoder.decode("", "")));
    }
}
