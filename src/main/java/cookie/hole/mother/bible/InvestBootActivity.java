/*
 * Shows an agreement screen where a checkbox decides whether the sign-in button can be used. The
 * launching intent supplies the starting checked state, and initViewData applies it and styles the
 * button. Each later check change restyles the button through the static refreshButtonState
 * helper. Clicking the button starts the next activity through ActivityManager and finishes this
 * one.
 */
package cookie.hole.mother.bible;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.history.BaseActivity;

import com.base.common.ActivityManager;

import text.StringDecoder;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

public class InvestBootActivity extends BaseActivity{
    public CheckBox agreeCheckBox;
    public TextView signInButton;
    public boolean initiallyChecked = false;
    @Override
    public void initLayoutView() {
        Intent intent = getIntent();
        // Defaults to unchecked when the intent carries no such extra.
        initiallyChecked = intent.getBooleanExtra(StringDecoder.decode("",""), false);
        agreeCheckBox = findViewById(R.id.checkbox);
        signInButton = findViewById(R.id.sign_in_button);
        // setOnClickListener also makes the view clickable. The clickable state from
        // updateButtonState therefore has to be applied after this listener is set.
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.startNovelIncredibleActivity(InvestBootActivity.this);
                finish();
            }
        });
    }
    /**
     * Keeps clickability and background in step with the checkbox. Checked gives a clickable
     * button with one drawable; unchecked gives a non-clickable button with the other.
     */
    public final void updateButtonState() {
        if (agreeCheckBox.isChecked()) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.technicalperception);
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.dustvillage);
        }
    }
    @Override
    public void initViewData() {
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreeCheckBox.setChecked(isChecked);
                refreshButtonState(InvestBootActivity.this);
            }
        });
        String xieyi = ImageName.getAppString(R.string.tonightbreath);
        SpannableString naming = new SpannableString(xieyi);
        // Only the last 8 characters of the agreement text become a colored, non-underlined link
        // that opens the privacy activity. For a 20-character string that is indices 12 to 19.
        // Text shorter than 8 characters gives a negative start, and setSpan throws.
        naming.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(mContext.getResources().getColor(R.color.farbelief));
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                ActivityManager.showPrivacyActivity(mContext, "", ImageName.getAppString(R.string.tearfly), 1);
            }
        }, xieyi.length() - 8, xieyi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Setting the state after the listener is registered fires it only if the state actually
        // changes. The explicit updateButtonState call covers the case where it does not, such as
        // staying unchecked.
        agreeCheckBox.setChecked(initiallyChecked);
        updateButtonState();
    }
    public static void refreshButtonState(InvestBootActivity activity) {
        activity.updateButtonState();
    }

    @Override
    public int getLayoutView() {
        return R.layout.arguehour;
    }
}
