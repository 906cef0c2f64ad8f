/*
 * Runs a multi-question risk questionnaire. It fetches the questions over the network, parses each
 * into a title and a list of option maps holding display text and a numeric score string, and
 * shows one question at a time. Picking an option stores that option's score at the current index,
 * then either moves on after a short delay or, on the last question, enables submit. Submitting
 * sums the stored scores and hands the total to the next activity. The content, options and anwser
 * collections are index-aligned with one entry per question, and current selects the one on
 * screen.
 */
package cookie.hole.mother.reinforce;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.history.BaseActivity;
import app.net2.ResultCallback;
import app.request2.ReportManager;
import app.ui2.ButtonClickListener;
import homepage.ClickGuard;
import text.StringDecoder;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

public class NovelIncredibleActivity extends BaseActivity {


    public String KEY_RISK_ANWSER = StringDecoder.decode("", "");

    /**
     * 内容文本
     */
    public ArrayList<String> content = new ArrayList<String>();
    /**
     * 选项
     */
    public ArrayList<List<HashMap<String, String>>> options = new ArrayList<List<HashMap<String, String>>>();
    /**
     * 选择的答案
     */
    public int[] anwser;
    /**
     * 当前题号
     */
    public int current = 0;

    public TextView tvRskqCurrent;

    public TextView tvRiskAllNum;

    public TextView tvRiskTitle;

    public LinearLayout llRiskSummary;

    public TextView tvRiskPreTranslation;

    public TextView tvSubmit;

    @Override
    public int getLayoutView() {
        return R.layout.abusethink;
    }

    @Override
    public void initLayoutView() {

        mTitleBar.setAppTitle(ImageName.getAppString(R.string.valuableelectionclimb));

        tvRskqCurrent = (TextView) findViewById(R.id.tv_risk_current);
        tvRiskAllNum = (TextView) findViewById(R.id.tv_risk_all_num);
        tvRiskTitle = (TextView) findViewById(R.id.tv_risk_title);
        llRiskSummary = (LinearLayout) findViewById(R.id.ll_risk_summary);
        tvRiskPreTranslation = (TextView) findViewById(R.id.tv_risk_pre_translation);
        tvSubmit = (TextView) findViewById(R.id.sign_in_button);

        tvRiskPreTranslation.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // The title bar's left button leaves for the invest boot screen and closes this one; other
        // button ids are ignored.
        mTitleBar.setBtnClickListener(new ButtonClickListener() {

            @Override
            public void onButtonClick(int id) {
                if (id == R.id.title_left_btn) {
                    ActivityManager.startInvestBootActivity(mContext, true);
                    finish();
                }

            }
        });
    }

    @Override
    public void initViewData() {

        // Both callbacks of loadRisk hide the loading indicator; an exception thrown while
        // starting the request is swallowed here.
        showLoading();
        try {
            loadRisk();
        } catch (Exception e) {
        }
    }

    public final void loadRisk() {
        // The questionnaire id comes from the shared config object under a decoded key; the
        // remaining submitHabit arguments are fixed values.
        int id = ConfigUtil.instance().mConfigObject.optInt(StringDecoder.decode("", ""));
        new ReportManager().submitHabit(this, id,
                10, 0L, "",
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object resutObj) {
                        hideLoading();
                        try {
                            EstablishmentOccupy result = (EstablishmentOccupy) resutObj;
                            // The answer array is reallocated to the returned question count and
                            // both lists are cleared, so a repeated load replaces the data instead
                            // of appending to it.
                            anwser = new int[result.length()];
                            content.clear();
                            options.clear();
                            for (int index = 0; index < result.length(); index++) {
                                // 当前问题内容
                                String c = result.getItem(index)
                                        .getString(StringDecoder.decode("", ""));
                                content.add(c);
                                // 默认答案为0
                                anwser[index] = 0;
                                // 当前问题选项
                                String[] o = result.getItem(index)
                                        .getString(StringDecoder
                                                .decode("", ""))
                                        .split(StringDecoder.decode("", ""));
                                List<HashMap<String, String>> lo = new ArrayList<HashMap<String, String>>();
                                for (int indexnum = 0; indexnum < o.length; indexnum++) {
                                    HashMap<String, String> hm = new HashMap<String, String>(
                                            2);
                                    // Each option entry is split again: part 0 becomes the display
                                    // text and part 1 the score. An entry without the second
                                    // separator throws ArrayIndexOutOfBoundsException, and the
                                    // outer catch then closes the activity.
                                    String item = o[indexnum].split(StringDecoder.decode("", ""))[0];
                                    String score = o[indexnum]
                                            .split(StringDecoder.decode("", ""))[1];
                                    hm.put(StringDecoder.decode("", ""), item);
                                    hm.put(StringDecoder.decode("", ""), score);
                                    lo.add(hm);
                                }
                                // Inserting at index keeps options aligned with content, since
                                // both grow by one per question in the same order.
                                options.add(index, lo);
                            }
                            // Display starts at the first question. An empty result leaves content
                            // empty, so content.get(0) throws and the catch closes the screen.
                            showQuestion(0);
                        } catch (Exception e) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoading();
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.tv_risk_pre_translation) {
            // Going back sets the departing question's answer to -1. Advancing again requires
            // picking an option on each question, so the value is replaced before submit can be
            // enabled.
            anwser[current] = -1;
            showQuestion(current - 1);
        } else if (v.getId() == R.id.sign_in_button) {
            // The total is the plain sum of stored scores; answers 2, 3 and 1 give 6, which is
            // passed on before this screen closes.
            int score = 0;
            for (int in = 0; in < anwser.length; in++) {
                score += anwser[in];
            }
            ActivityManager.startColumnFarmActivity(mContext, score);
            finish();
        }
    }

    /**
     * Rebuilds the screen for the given index. The field is set first because the row click
     * handlers read it. The method then toggles the previous and submit buttons, writes the
     * position and total, and inflates one row per option.
     */
    public final void showQuestion(final int current) {
        this.current = current;
        tvSubmit.setVisibility(View.GONE);
        if (this.current == 0) {
            tvRiskPreTranslation.setVisibility(View.GONE);
        } else {
            tvRiskPreTranslation.setVisibility(View.VISIBLE);
        }

        // On the last question submit appears but stays unclickable, with the inactive background,
        // until an option is picked there.
        if (this.current == content.size() - 1) {
            tvSubmit.setVisibility(View.VISIBLE);
            tvSubmit.setClickable(false);
            tvSubmit.setBackgroundResource(R.drawable.dustvillage);
        }
        // The position is shown one-based, so index 0 displays 1; the total line is a decoded
        // prefix followed by the question count.
        tvRskqCurrent.setText((this.current + 1) + "");
        tvRiskAllNum.setText(StringDecoder.decode("", "") + content.size());
        tvRiskTitle.setText("" + content.get(this.current));
        // 设置选项答案
        llRiskSummary.removeAllViews();
        for (int inx = 0; inx < options.get(this.current).size(); inx++) {
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.nororiginal, null);
            final TextView tvRiskSummaryItem = (TextView) itemView
                    .findViewById(R.id.tv_risk_summary_item);
            tvRiskSummaryItem.setText(options.get(this.current).get(inx)
                    .get(StringDecoder.decode("", "")));
            // A row shows as chosen when the stored answer equals its parsed score, so the default
            // 0 marks any option scored 0. The current here is the method parameter, which equals
            // the field while these rows are on screen. A non-numeric score throws
            // NumberFormatException out of this method.
            final boolean type = anwser[current] == Integer
                    .valueOf(options.get(this.current).get(inx)
                            .get(StringDecoder.decode("", "")));
            if (type) {
                tvRiskSummaryItem.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.beartwenty, 0, 0, 0);
                tvRiskSummaryItem
                        .setBackgroundResource(R.color.coupletale);
            } else {
                tvRiskSummaryItem.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.vegetableslightly, 0, 0, 0);
                tvRiskSummaryItem
                        .setBackgroundResource(R.color.nationalwhisper);
            }
            llRiskSummary.addView(itemView);

            // The row index is copied to a final local so the anonymous listener can capture it.
            final int ciik = inx;
            tvRiskSummaryItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (ClickGuard.isFastDoubleClick()) {
                            return;
                        }
                        // The tapped option's score is stored at the index these rows were built
                        // for, and the field then decides whether this is the last question.
                        anwser[current] = Integer
                                .valueOf(options.get(NovelIncredibleActivity.this.current)
                                        .get(ciik)
                                        .get(StringDecoder.decode("", "")));
                        // The last question stays on screen, so every row is first reset to the
                        // unselected look before the tapped one is highlighted. This leaves
                        // exactly one row marked, and submit becomes clickable with the active
                        // background.
                        if (NovelIncredibleActivity.this.current == content.size() - 1) {
                            for (int in = 0; in < options
                                    .get(NovelIncredibleActivity.this.current).size(); in++) {
                                View itemView = llRiskSummary.getChildAt(in);
                                TextView tvRiskSummaryItem = (TextView) itemView
                                        .findViewById(R.id.tv_risk_summary_item);
                                tvRiskSummaryItem
                                        .setCompoundDrawablesWithIntrinsicBounds(
                                                R.drawable.vegetableslightly, 0, 0, 0);
                                tvRiskSummaryItem
                                        .setBackgroundResource(R.color.nationalwhisper);
                            }
                            tvRiskSummaryItem
                                    .setCompoundDrawablesWithIntrinsicBounds(
                                            R.drawable.beartwenty, 0, 0, 0);
                            tvRiskSummaryItem
                                    .setBackgroundResource(R.color.coupletale);
                            tvSubmit.setClickable(true);
                            tvSubmit.setBackgroundResource(R.drawable.technicalperception);
                        } else {
                            tvRiskSummaryItem
                                    .setCompoundDrawablesWithIntrinsicBounds(
                                            R.drawable.beartwenty, 0, 0, 0);
                            tvRiskSummaryItem
                                    .setBackgroundResource(R.color.coupletale);
                            // Other questions show the selection briefly, then advance 100 ms
                            // later; the next showQuestion rebuilds every row, so other rows are
                            // not reset here. Exceptions in this handler and in the delayed step
                            // are swallowed.
                            tvRiskSummaryItem.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        showQuestion(NovelIncredibleActivity.this.current + 1);
                                    } catch (Exception e) {
                                    }
                                }
                            }, 100L);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
}
