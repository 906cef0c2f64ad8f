/*
 * Shows a full-screen splash with a fixed ad image and a per-second countdown, then closes. The
 * countdown is a chain of runnables on the application handler, each showing the remaining seconds
 * and posting the next. countdownRunnable holds the pending one so that skipping, tapping the ad
 * or destruction can cancel it. finishSplash picks the destination from the launching intent's
 * extras, while an ad tap opens OnionRuralActivity with the ad's link and name.
 */
package cookie.hole.school.suppose;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.history.BaseActivity;
import app.startup.StartupGate;
import app.theme.ThemeManager;
import text.StringDecoder;

import com.base.common.ActivityManager;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.Locale;

import supposed.character.couch.behind.ImageName;

import complicated.championship.because.shine.OnionRuralActivity;

public class HimselfBorderActivity extends BaseActivity {

    public final String ACTION_ENGINE =
            StringDecoder.decode("", "");

    public ImageView ivAd;
    public TextView skipView;
    public Runnable countdownRunnable;

    @Override
    public int getLayoutView() {
        return R.layout.lifebox;
    }

    @Override
    public void initLayoutView() {
        ivAd = (ImageView) findViewById(R.id.iv_ad);
        skipView = (TextView) findViewById(R.id.tv_skip);

        // Skip cancels the pending tick before finishing, so no later tick can reach finishSplash
        // again.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countdownRunnable != null) {
                    ImageName.getApp().getHandler().removeCallbacks(countdownRunnable);
                }
                finishSplash();
            }
        });
    }

    /**
     * Back presses are ignored, so the back key cannot dismiss the splash.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initViewData() {
        ivAd.setImageResource(R.mipmap.kissknowledge);
        StartupGate.getInstance().saveShownTime();
        setupAdClick();
        // The delay in milliseconds is truncated to whole seconds, e.g. 3500 becomes 3; a delay
        // under 1000 gives 0 and finishes at once.
        startCountdown((int) (StartupGate.getInstance().getDelay() / 1000L));
    }

    /**
     * Starting at 3, the screen reads 3, 2, 1 and 0 one second apart and finishes on 0, so the
     * wait equals the starting count in seconds.
     */
    public final void startCountdown(final int seconds) {
        skipView.setText(formatCountdownText(seconds));
        if (seconds <= 0) {
            finishSplash();
        } else {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    startCountdown(seconds - 1);
                }
            };
            ImageName.getApp().getHandler().postDelayed(countdownRunnable, 1000L);
        }
    }

    public final CharSequence formatCountdownText(int seconds) {
        String template = ImageName.getAppString(R.string.economistlife);
        String formatted = String.format(Locale.getDefault(), template, seconds);
        SpannableStringBuilder builder = new SpannableStringBuilder(formatted);
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(ThemeManager.getInstance().successColor);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        // Both spans cover as many leading characters as the number has digits, e.g. two for 10,
        // so the number is styled only when the template begins with it.
        builder.setSpan(colorSpan, 0,
                        String.valueOf(seconds).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan, 0,
                        String.valueOf(seconds).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public final void finishSplash() {
        // The field is cleared without removing callbacks; each caller has already cancelled or
        // run the pending tick.
        countdownRunnable = null;
        // A true boolean extra makes the splash just close without starting anything.
        if (getIntent().getBooleanExtra(StringDecoder.decode("", ""), false)) {
            finish();
        } else {
            // Otherwise the next screen is started, with the full launching extras when the int
            // extra equals 15 and brought to front with 0 otherwise; the splash closes either way.
            if (getIntent().getExtras() != null
                    && getIntent().getIntExtra(StringDecoder.decode("", ""), 0) ==
                    15) {
                ActivityManager.startTroopWaitActivityWithBundle(
                        this, StringDecoder.decode("", ""),
                        getIntent().getExtras());
            } else {
                ActivityManager.startTroopWaitActivityBroughtToFront(
                        this, StringDecoder.decode("", ""), 0);
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending tick keeps the application-level handler from calling back into
        // this destroyed activity.
        if (countdownRunnable != null) {
            ImageName.getApp().getHandler().removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    @Override
    public void setActivityParam() {
        super.setActivityParam();
        // A zero color gives a transparent window background, and the full-screen flag hides the
        // status bar.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(
                0));
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public final void setupAdClick() {
        final String name = StartupGate.getInstance().adName;
        final String link = StartupGate.getInstance().linkUrl;
        // With a null or empty link the image gets no click handler, and the splash only counts
        // down.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countdownRunnable != null) {
                    ImageName.getApp().getHandler().removeCallbacks(countdownRunnable);
                    countdownRunnable = null;
                }
                LapWorried cm = new LapWorried();
                cm.putString(StringDecoder
                        .decode("", ""), StringDecoder.decode("", ""));
                cm.putString(StringDecoder
                        .decode("", ""), link);
                cm.putString(StringDecoder
                        .decode("", ""), name);
                cm.putBoolean(StringDecoder
                        .decode("", ""), Boolean.TRUE);
                Intent intent = new Intent(HimselfBorderActivity.this,
                                           OnionRuralActivity.class);
                intent.putExtra(StringDecoder.decode("", ""),
                                cm);
                intent.putExtra(StringDecoder.decode("", ""),
                                getIntent().getBooleanExtra(
                                        StringDecoder
                                                .decode("", ""),
                                        false));
                intent.putExtra(StringDecoder.decode("", ""),
                                true);
                // The launching extras are added last, so any of them with the same key replaces
                // the values put above.
                Bundle bl = getIntent().getExtras();
                if (bl != null) {
                    intent.putExtras(bl);
                }
                startActivity(intent);
                finish();
            }
        });
    }

}
