package com.melnorix.mktapp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.fbappxau.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FBHJGoldIntroActivityTest {

    @Test
    public void prevAndNextCycleThroughTenPages() {
        FBHJGoldIntroActivity a = Robolectric.buildActivity(FBHJGoldIntroActivity.class).setup().get();
        TextView title = a.findViewById(R.id.gold_intro_title);
        TextView content = a.findViewById(R.id.gold_intro_content);
        assertEquals(a.getString(R.string.fbhj_gold_intro_title1), title.getText().toString());

        a.findViewById(R.id.gold_btn_next).performClick();
        assertEquals(a.getString(R.string.fbhj_gold_intro_title2), title.getText().toString());
        assertEquals(a.getString(R.string.fbhj_gold_intro_content2), content.getText().toString());

        a.findViewById(R.id.gold_btn_previous).performClick();
        a.findViewById(R.id.gold_btn_previous).performClick();
        assertEquals(a.getString(R.string.fbhj_gold_intro_title10), title.getText().toString());

        a.findViewById(R.id.gold_btn_next).performClick();
        assertEquals(a.getString(R.string.fbhj_gold_intro_title1), title.getText().toString());
    }
}
