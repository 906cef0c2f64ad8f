/*
 * Builds a static informational screen: initLayoutView binds the title bar, four styled paragraphs
 * and the channel-dependent texts, then initViewData writes the channel name into three views and
 * reveals the scroll view. The four paragraphs come from string resources, and each is wrapped in
 * a SpannableString so that only its first characters are restyled. The channel texts are set only
 * when the application object holds a non-null mSystemSettingConfig; otherwise the scroll view
 * keeps the visibility the layout gives it.
 */
package morning.strike.business;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.common.BuildConfig_;

import complicated.championship.wooden.primary.ApplicationAlmost;

import app.history.BaseActivity;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

public class ShoutMeaningActivity extends BaseActivity{

    public TextView aboutView1,aboutView2,aboutView3,aboutView4,aboutView5,aboutTitle1, aboutText1,aboutTitle2,aboutTitle3,aboutText4,aboutView6,aboutTitle4;
    public ApplicationAlmost titleBar;
    public ScrollView aboutScroll;
    @Override
    public void initLayoutView() {
        titleBar = (ApplicationAlmost) findViewById(R.id.common_title_bar);
        aboutTitle1 = (TextView) findViewById(R.id.about_title_1);
        aboutTitle2 = (TextView) findViewById(R.id.about_title_2);
        aboutTitle3 = (TextView) findViewById(R.id.about_title_3);
        aboutText1 = (TextView) findViewById(R.id.about_text_1);
        aboutScroll = (ScrollView) findViewById(R.id.about_sv);
        aboutView1 = (TextView)findViewById(R.id.about_view1);
        aboutView2 = (TextView)findViewById(R.id.about_view2);
        aboutView3 = (TextView)findViewById(R.id.about_view3);
        aboutView4 = (TextView)findViewById(R.id.about_view4);
        aboutView5 = (TextView)findViewById(R.id.about_view5);
        aboutView6 = (TextView)findViewById(R.id.about_view6);
        aboutTitle4 = (TextView)findViewById(R.id.about_title_4);
        aboutText4 = (TextView)findViewById(R.id.about_text_4);
        titleBar.setAppTitle(R.string.absorbcounty);
        // The first four characters of each paragraph are enlarged and bold
        String s1=ImageName.getAppString(R.string.criticallearn);
        SpannableString ss1=new SpannableString(s1);
        // The true flag makes 16 a size in density-independent pixels rather than raw pixels, so
        // the enlarged heading keeps the same physical size across screen densities.
        AbsoluteSizeSpan span1=new AbsoluteSizeSpan(16,true);
        StyleSpan span2=new StyleSpan(Typeface.BOLD);
        ss1.setSpan(span1,0,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss1.setSpan(span2,0,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        aboutView1.setText(ss1);
        // The same size-and-bold pattern repeats for paragraphs two to four, each with its own
        // span objects, so changing the styled length means editing the 4 in every setSpan pair.
        String s2=ImageName.getAppString(R.string.foreignpurchase);
        SpannableString ss2=new SpannableString(s2);
        AbsoluteSizeSpan span3=new AbsoluteSizeSpan(16,true);
        StyleSpan span4=new StyleSpan(Typeface.BOLD);
        ss2.setSpan(span3,0,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss2.setSpan(span4,0,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        aboutView2.setText(ss2);
        String s3=ImageName.getAppString(R.string.realizeconnect);
        SpannableString ss3=new SpannableString(s3);
        AbsoluteSizeSpan span5=new AbsoluteSizeSpan(16,true);
        StyleSpan span6=new StyleSpan(Typeface.BOLD);
        ss3.setSpan(span5,0,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss3.setSpan(span6,0,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        aboutView3.setText(ss3);
        String s4=ImageName.getAppString(R.string.easeprayer);
        SpannableString ss4=new SpannableString(s4);
        AbsoluteSizeSpan span7=new AbsoluteSizeSpan(16,true);
        StyleSpan span8=new StyleSpan(Typeface.BOLD);
        ss4.setSpan(span7,0,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss4.setSpan(span8,0,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        aboutView4.setText(ss4);
    }

    @Override
    public void initViewData() {
      // Without a loaded settings config, none of the channel texts are filled and the scroll view
      // is not made visible, so the page body keeps its layout state.
      if (ImageName.getApp().mSystemSettingConfig != null) {
            aboutTitle1.setText(BuildConfig_.metaChannel);
            // The channel name is passed as a format argument, so these string resources must
            // contain a placeholder for it.
            aboutTitle3.setText(ImageName.getAppString(R.string.transformationdigital,BuildConfig_.metaChannel));
            aboutText4.setText(ImageName.getAppString(R.string.avoidstrength,BuildConfig_.metaChannel));
            aboutScroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.tailforward;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond the base class; the screen's own work sits in the initLayoutView and
        // initViewData overrides.
        super.onCreate(savedInstanceState);
    }

}
