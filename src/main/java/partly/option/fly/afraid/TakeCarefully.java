/*
 * A layout that shows a scrolling notice bar built from a list of notice records. After inflation
 * it binds its child views and wires item taps to a status report and a detail screen for the
 * tapped record. It then calls updateData with an empty record list. updateData stores the records
 * and rebuilds the text lines from them. getNoticeList and the item click handler both read the
 * same establishment field, so line positions line up with record indexes.
 */
package partly.option.fly.afraid;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiClient;
import app.time.DateFormatter;
import app.ui.util.ActionHelper;

import com.base.common.ActivityManager;

import cookie.self.association.remaining.LapWorried;

import establishment.pop.roughly.visible.TroopWaitActivity;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.later.SpecialistJewish;

import text.StringDecoder;

/**
 * 系统公告栏
 */
public class TakeCarefully extends RelativeLayout implements View.OnClickListener {

    /**
     * Set by casting the constructor's context, so this view must be created with an Activity
     * context or construction throws ClassCastException.
     */
    public Activity activity;

    public View rootLayout; //root_layout
    public TextView titleView; //tv_title
    public SpecialistJewish noticeTitleView; //notify_title_view
    public SubPlus animLayout; //animLayout


    public EstablishmentOccupy establishment;

    public TakeCarefully(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public TakeCarefully(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }

    public TakeCarefully(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
    }

    /**
     * 显示公告到页面
     */
    public void updateData(EstablishmentOccupy establishment) {
        this.establishment = establishment;

        // Must run after onFinishInflate has bound noticeTitleView, or this call throws
        // NullPointerException.
        noticeTitleView.setNoticeList(getNoticeList(), getResources().getColor(R.color.equipmentsteal),
                13.0F, 3, false);

        // After data is set, the animation layout is hidden and the title and scroller are shown,
        // which undoes the VISIBLE state set in onFinishInflate.
        animLayout.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        noticeTitleView.setVisibility(VISIBLE);
    }

    /**
     * 设置公告是否滚动
     */
    public void setNoticeScrolling(boolean isScrolling) {
        // The null checks let callers toggle scrolling before inflation has bound the scroller.
        if (isScrolling) {
            if (noticeTitleView != null) {
                noticeTitleView.start();
            }
        } else {
            if (noticeTitleView != null) {
                noticeTitleView.stop();
            }
        }
    }


    /**
     * 公告内容
     */
    public List<String> getNoticeList() {
        List<String> list = new ArrayList<>();

        // A null or empty establishment yields an empty list, and the scroller then has no lines.
        if (establishment != null && establishment.size() > 0) {
            for (int i = 0; i < establishment.size(); i++) {
                long timeStamp = establishment.get(i).getLong(StringDecoder.decode("", ""));
                // The stored timestamp is divided by 1000 before formatting; for example, 5000
                // becomes 5.
                String date = DateFormatter.getInstance().formatDayTime(timeStamp / 1000);
                // Each line is the record's text, a separator and the formatted time, added in
                // index order so a line's position equals its record's index.
                list.add(establishment.get(i).getString(StringDecoder.decode("", "")) + StringDecoder.decode("", "") + date);
            }
        }

        return list;
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        rootLayout = findViewById(R.id.root_layout);
        noticeTitleView = findViewById(R.id.notify_title_view);
        titleView = findViewById(R.id.tv_title);
        animLayout = findViewById(R.id.animLayout);

        animLayout.setOnClickListener(this);
        animLayout.setVisibility(VISIBLE);

        noticeTitleView.setOnItemClickListener(new SpecialistJewish.OnItemClickListener() {
            @Override
            public void onItemClick(TextView tv, int position) {
                new ApiClient(activity).reportStatus(0x42);

                // position indexes establishment directly, which holds because getNoticeList built
                // the lines in the same order from the same field.
                LapWorried marquee = establishment.get(position);
                ActivityManager.startImpressionConsequenceActivity(activity, marquee);
            }
        });

        // Starting with an empty record set gives the scroller no lines and hides animLayout right
        // after it was made visible above.
        updateData(new EstablishmentOccupy());
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped whenever the throttle check returns true.
        if (ActionHelper.checkThrottle()) return;

        int id = v.getId();
        if (id == R.id.more_view) {
            TroopWaitActivity act = (TroopWaitActivity) activity;
        }
    }
}
