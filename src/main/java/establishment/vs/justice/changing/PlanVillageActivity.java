/*
 * Detail screen that loads one record by occupyId through ReportManager and fills an image and six
 * labelled text rows from it. The screen switches between three states: the loading animation
 * (animView), the content layout and a network-error view. initLayoutView binds the views, sizes
 * the image and applies the theme; initViewData then starts the load. A success renders the
 * record, while a null result, an exception or a failure shows the error view. Tapping the error
 * view, or an event-bus event that arrives while it is visible, retries the load after a network
 * check. After a render a count-down view may appear, and onDestroy cancels its count-down.
 */
package establishment.vs.justice.changing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.history.BaseActivity;
import event.bus.EventBus;
import callback2.ThrowingConsumer;
import app.text2.AppStringCatalog;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.request2.ReportManager;
import app.scheduler.MainScheduler;
import app.common2.ScreenUtil;
import app.task5.TaskHelper;
import app.theme.ThemeManager;

import com.base.common.GTConfig;
import com.bumptech.glide.Glide;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import morning.critic.emergency.CommonBack;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

import text.StringDecoder;

public class PlanVillageActivity extends BaseActivity {
    /**
     * Read from the intent and left at 0 when the extra or the intent is missing; it is passed
     * unchanged to loadOccupyById.
     */
    public int occupyId; 
    public SubPlus animView; 
    public LinearLayout contentLayout; 
    public ImageView iconImage; 
    public ImageView defaultImage; 
    public TextView pointText; 
    public TextView commentText; 
    public TextView comment2Text; 
    public TextView trendText; 
    public TextView supportText; 
    public TextView resistanceText; 
    public TextView pointContent; 
    public TextView commentContent; 
    public TextView comment2Content; 
    public TextView trendContent; 
    public TextView supportContent; 
    public TextView resistanceContent; 
    public LoveHerself netErrorView; 
    public CommonBack countDownView; 
    /**
     * Set at start-up from AppStringCatalog.loaded and kept up to date by applyTheme;
     * renderContent uses it to pick which image-URL key to read.
     */
    public boolean darkMode; 
    /**
     * The first item of the last successful load, and null until one arrives; renderContent reads
     * every field from it.
     */
    public LapWorried configData; 

    @Override
    public int getLayoutView() {
        return R.layout.valueventure;
    }

    @Override
    public void initLayoutView() {
        if (getIntent() != null) {
            occupyId = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        }

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        iconImage = (ImageView) findViewById(R.id.image_icon);
        defaultImage = (ImageView) findViewById(R.id.image_default);
        pointText = (TextView) findViewById(R.id.tv_point);
        commentText = (TextView) findViewById(R.id.tv_comment);
        comment2Text = (TextView) findViewById(R.id.tv_comment2);
        trendText = (TextView) findViewById(R.id.tv_trend);
        supportText = (TextView) findViewById(R.id.tv_support);
        resistanceText = (TextView) findViewById(R.id.tv_resistance);
        pointContent = (TextView) findViewById(R.id.tv_point_content);
        commentContent = (TextView) findViewById(R.id.tv_comment_content);
        comment2Content = (TextView) findViewById(R.id.tv_comment2_content);
        trendContent = (TextView) findViewById(R.id.tv_trend_content);
        supportContent = (TextView) findViewById(R.id.tv_support_content);
        resistanceContent = (TextView) findViewById(R.id.tv_resistance_content);
        animView = (SubPlus) findViewById(R.id.anim_view);
        netErrorView = (LoveHerself) findViewById(R.id.net_error_layout);
        countDownView = (CommonBack) findViewById(R.id.count_down_layout);
        // Tapping the error view goes through errorClick, which checks the network before
        // retrying.
        netErrorView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlanVillageActivity.this.errorClick(v);
            }
        });
        mTitleBar.setAppTitle(ImageName.getAppString(R.string.germanplease));
        darkMode = AppStringCatalog.loaded;
        // The image is made as wide as the screen and its height is derived from that width. For
        // example, a width of 1080 gives 1080 / 738 * 500 ≈ 731.7, stored as 731. iw is a float,
        // so the division keeps its fraction instead of truncating before the multiply.
        ViewGroup.LayoutParams params = iconImage.getLayoutParams();
        float iw = ScreenUtil.getInstance().getScreenWidth(mContext); 
        params.width = (int) iw;
        // keep the image at a 738:500 aspect ratio
        float ih = iw / 738 * 500; 
        params.height = (int) ih;
        // applyTheme touches almost every field, so it has to run after all the findViewById
        // lookups above.
        applyTheme(darkMode);
    }

    /**
     * With no network it returns at once and leaves the error view showing. Otherwise it hides the
     * content and the error view, shows the loading animation and reloads.
     */
    public void errorClick(View v) {
        if (!NetworkUtils.checkActivityNetwork()) {
            return;
        }
        if (netErrorView != null) {
            contentLayout.setVisibility(View.GONE);
            netErrorView.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);
        }
        loadOccupyInfo();
    }

    /**
     * Both branches set the same set of views, so each call fully replaces the previous theme's
     * colours and images. The content rows use the same colour in both themes, and the back arrow
     * takes ThemeManager's primary colour in dark mode and its secondary colour otherwise.
     */
    public void applyTheme(boolean dark) {
        darkMode = dark;
        if (dark) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.shitwe));
            getWindow().setStatusBarColor(getResources().getColor(R.color.shitwe));
            mTitleBar.backView.setColorValue(ThemeManager.getInstance().primaryColor, ThemeManager.getInstance().primaryColor);
            mTitleBar.titleView.setTextColor(getResources().getColor(R.color.nationalwhisper));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.shitwe));
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.shitwe));
            defaultImage.setBackgroundColor(getResources().getColor(R.color.mallconvert));
            defaultImage.setImageResource(R.mipmap.barelyconcert);
            pointText.setTextColor(getResources().getColor(R.color.nationalwhisper));
            commentText.setTextColor(getResources().getColor(R.color.nationalwhisper));
            comment2Text.setTextColor(getResources().getColor(R.color.nationalwhisper));
            trendText.setTextColor(getResources().getColor(R.color.nationalwhisper));
            supportText.setTextColor(getResources().getColor(R.color.nationalwhisper));
            resistanceText.setTextColor(getResources().getColor(R.color.nationalwhisper));
            pointContent.setTextColor(getResources().getColor(R.color.mallconvert));
            commentContent.setTextColor(getResources().getColor(R.color.mallconvert));
            comment2Content.setTextColor(getResources().getColor(R.color.mallconvert));
            trendContent.setTextColor(getResources().getColor(R.color.mallconvert));
            supportContent.setTextColor(getResources().getColor(R.color.mallconvert));
            resistanceContent.setTextColor(getResources().getColor(R.color.mallconvert));
            animView.setImageSrc(R.mipmap.riverpack);
            netErrorView.titleText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.latinscream, 0, 0);
        } else {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
            getWindow().setStatusBarColor(getResources().getColor(R.color.nationalwhisper));
            mTitleBar.backView.setColorValue(ThemeManager.getInstance().secondaryColor, ThemeManager.getInstance().secondaryColor);
            mTitleBar.titleView.setTextColor(getResources().getColor(R.color.registerdecade));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.nationalwhisper));
            defaultImage.setBackgroundColor(getResources().getColor(R.color.fairlyspin));
            defaultImage.setImageResource(R.mipmap.supremevs);
            pointText.setTextColor(getResources().getColor(R.color.registerdecade));
            commentText.setTextColor(getResources().getColor(R.color.registerdecade));
            comment2Text.setTextColor(getResources().getColor(R.color.registerdecade));
            trendText.setTextColor(getResources().getColor(R.color.registerdecade));
            supportText.setTextColor(getResources().getColor(R.color.registerdecade));
            resistanceText.setTextColor(getResources().getColor(R.color.registerdecade));
            pointContent.setTextColor(getResources().getColor(R.color.mallconvert));
            commentContent.setTextColor(getResources().getColor(R.color.mallconvert));
            comment2Content.setTextColor(getResources().getColor(R.color.mallconvert));
            trendContent.setTextColor(getResources().getColor(R.color.mallconvert));
            supportContent.setTextColor(getResources().getColor(R.color.mallconvert));
            resistanceContent.setTextColor(getResources().getColor(R.color.mallconvert));
            animView.setImageSrc(R.mipmap.homelessflat);
            netErrorView.titleText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.famoussupport, 0, 0);
        }
    }

    /**
     * The count-down is started only when its view exists and is not already visible, GTConfig's
     * state is 1 and not disabled, and the decoded task flag is not set. The visibility check
     * keeps a second render from calling setVisibleView again while the count-down is showing.
     */
    public final void showCountDownIfNeeded() {
        if (countDownView != null && countDownView.getVisibility() != View.VISIBLE) {
            int state = GTConfig.instance().getState();
            if (state == 1 && !GTConfig.instance().disabled) {
                if (!TaskHelper.isFlagSet(StringDecoder.decode("", ""))) {
                    countDownView.setVisibility(View.VISIBLE);
                    if (countDownView != null) {
                        countDownView.setVisibleView(true, StringDecoder.decode("", ""), 51);
                    }
                }
            }
        }
    }

    @Override
    public void initViewData() {
        loadOccupyInfo();
    }

    /**
     * A new ReportManager is made for each load, and both callback paths go through the static
     * helpers at the bottom.
     */
    public final void loadOccupyInfo() {
        ReportManager conf = new ReportManager();
        conf.loadOccupyById(this, occupyId, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The try also covers the cast and renderContent, so a wrong result type, an empty
                // item list or an exception while rendering all end in the error view instead of
                // crashing.
                try {
                    EstablishmentOccupy occupy = (EstablishmentOccupy) obj;
                    if (occupy != null) {
                        configData = occupy.getItem(0);
                        renderFromHandler(PlanVillageActivity.this);
                    } else {
                        showNetErrorFromHandler(PlanVillageActivity.this);
                    }
                } catch (Exception e) {
                    showNetErrorFromHandler(PlanVillageActivity.this);
                }
            }

            @Override
            public void onFailure(String error, String msg) {
                showNetErrorFromHandler(PlanVillageActivity.this);
            }
        });
    }

    /**
     * Swaps the loading animation for the error view, which shows the network-error text from
     * RemoteConfigManager.
     */
    public final void showNetError() {
        animView.setVisibility(View.GONE);
        netErrorView.setTextValue2(RemoteConfigManager.getInstance().networkErrorText);
        netErrorView.setVisibility(View.VISIBLE);
    }

    public final void renderContent() {
        if (configData != null) {
            // The first key gives the default image URL, and in dark mode a second key replaces
            // it. An empty URL leaves iconImage with whatever image it already had.
            String imageUrl = configData.getValue(StringDecoder.decode("", ""));
            if (darkMode) {
                imageUrl = configData.getValue(StringDecoder.decode("", ""));
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(mContext).load(imageUrl).into(iconImage);
            }
            pointContent.setText(configData.getValue(StringDecoder.decode("", "")));
            commentContent.setText(configData.getValue(StringDecoder.decode("", "")));
            comment2Content.setText(configData.getValue(StringDecoder.decode("", "")));
            trendContent.setText(configData.getValue(StringDecoder.decode("", "")));
            String support = configData.getValue(StringDecoder.decode("", ""));
            String resistance = configData.getValue(StringDecoder.decode("", ""));
            // Occurrences of a decoded separator are replaced with line breaks so the value spans
            // several lines, and an empty value stays empty.
            if (support.length() > 0) {
                if (support.contains(StringDecoder.decode("", ""))) {
                    support = support.replace(StringDecoder.decode("", ""), "\n"); 
                }
            } else {
                support = ""; 
            }
            supportContent.setText(support);
            if (resistance.length() > 0) {
                if (resistance.contains(StringDecoder.decode("", ""))) {
                    resistance = resistance.replace(StringDecoder.decode("", ""), "\n"); 
                }
            } else {
                resistance = "";
            }
            resistanceContent.setText(resistance);
        }
        // These visibility changes run even when configData is null, so the content layout is
        // shown with whatever text it already holds.
        contentLayout.setVisibility(View.VISIBLE);
        animView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        // Called after the content becomes visible, so the count-down can only appear on a
        // rendered screen.
        showCountDownIfNeeded();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Stops any running count-down so it does not keep ticking after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownView != null) {
            countDownView.cancelCountDown();
        }
    }

    @Override
    public void registerRxBus() {
        // The event is handled on MainScheduler because errorClick changes views. It only triggers
        // a retry while the error view is visible, and any exception is printed rather than passed
        // on to the stream.
        bindSubscription(
                EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                        .observeOn(MainScheduler.getScheduler())
                        .subscribe(new ThrowingConsumer<Bundle>() {
                            @Override
                            public void accept(Bundle bundle) {
                                try {
                                    if (netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
                                        errorClick(netErrorView);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
        );
    }

    /**
     * Static entry points the load callback uses to render the record or show the error view.
     */
    public static void renderFromHandler(PlanVillageActivity activity) {
        activity.renderContent();
    }

    public static void showNetErrorFromHandler(PlanVillageActivity activity) {
        activity.showNetError();
    }
}
