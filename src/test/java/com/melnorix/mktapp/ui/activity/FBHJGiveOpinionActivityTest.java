package com.melnorix.mktapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import app.ui2.LoadingDialog;
import com.fbappxau.android.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FBHJGiveOpinionActivityTest {

    @Test
    public void submitShowsLoadingForThreeSecondsThenSuccessAndConfirmCloses() {
        FBHJGiveOpinionActivity a = Robolectric.buildActivity(FBHJGiveOpinionActivity.class).setup().get();
        a.findViewById(R.id.give_opinion_submit).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());

        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertTrue(loading.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(loading.isShowing());

        Dialog success = ShadowDialog.getLatestDialog();
        TextView content = success.findViewById(R.id.tv_content);
        assertEquals(a.getString(R.string.xhsb_setting_give_opinion_success), content.getText().toString());
        success.findViewById(R.id.btAgree).performClick();
        assertTrue(a.isFinishing());
    }
}
