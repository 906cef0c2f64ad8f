/*
 * Shows the details of a parcelable record passed in the launching intent, and picks one of two
 * layouts by comparing one of its string fields with a decoded constant. initLayoutView reads the
 * record into lapWorried, sets the title for the chosen case and binds the views. initViewData
 * then fills those views, so it depends on the fields set in that earlier step. One case shows
 * three content blocks; the other shows a single block with its own title and hides the rest.
 */
package cookie.hole.justify.state;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.history.BaseActivity;

import app.time.DateFormatter;

import cookie.self.association.remaining.LapWorried;

import text.StringDecoder;

import homepage.ClickGuard;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import app.theme.ThemeManager;

public class ImpressionConsequenceActivity extends BaseActivity {

    public LapWorried lapWorried;

    public TextView timeLabel;
    public TextView timeContent;

    public TextView title1;
    public TextView title2;
    public TextView title3;

    public TextView rateText;
    public TextView content1;
    public TextView content2;
    public TextView content3;

    @Override
    public void initLayoutView() {
        lapWorried = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        // The same comparison is repeated in initViewData, so the title chosen here and the layout
        // chosen there always follow the same branch.
        if (lapWorried.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
            mTitleBar.setAppTitle(ImageName.getAppString(R.string.continuedcongress));
        } else {
            mTitleBar.setAppTitle(ImageName.getAppString(R.string.projectestablishment));
        }

        content1 = findViewById(R.id.tv_content1);
        content2 = findViewById(R.id.tv_content2);
        content3 = findViewById(R.id.tv_content3);

        title1 = findViewById(R.id.tv_title1);
        title2 = findViewById(R.id.tv_title2);
        title3 = findViewById(R.id.tv_title3);

        timeLabel = findViewById(R.id.tv_time);
        timeContent = findViewById(R.id.tv_time_content);
        rateText = findViewById(R.id.tv_title4_rate);
    }

    @Override
    public void initViewData() {

        if (lapWorried == null) {
            return ;
        }
        // The stored value is divided by 1000 before formatting, so a stored 5000 reaches
        // formatDayTime as 5.
        long lt = lapWorried.getLong(StringDecoder.decode("", ""));
        timeContent.setText(DateFormatter.getInstance().formatDayTime(lt / 1000));

        int count = lapWorried.getInt(StringDecoder.decode("", ""));

        String content = StringDecoder.decode("", "");
        SpannableString string = new SpannableString(content);
        ForegroundColorSpan span=new ForegroundColorSpan(ThemeManager.getInstance().linkColor);
        // Colors the first count * 2 - 1 characters, so a count of 3 covers indices 0 to 4. The
        // end must stay between 0 and the decoded text length, so a count of 0 gives -1 and
        // setSpan throws.
        string.setSpan(span,0,(count * 2 - 1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        rateText.setText(string);

        if (lapWorried.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
            content1.setText(lapWorried.getString(StringDecoder.decode("", "")));
            content2.setText(lapWorried.getString(StringDecoder.decode("", "")));
            content3.setText(lapWorried.getString(StringDecoder.decode("", "")));

        } else {
            // In the single-block case only content1 is filled and title1 gets its own text. The
            // other titles and contents use GONE, so they take no layout space.
            content1.setText(lapWorried.getString(StringDecoder.decode("", "")));
            title1.setText(ImageName.getAppString(R.string.suspectsecretary));
            title1.setVisibility(View.VISIBLE);
            title2.setVisibility(View.GONE);
            title3.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the fast-click guard runs here; no click leads to any further action.
        if (ClickGuard.isFastClick()) {
            return;
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.topicidentify;
    }
}
