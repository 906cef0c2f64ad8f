/*
 * Image viewer that reads a bundle from its intent holding the image URL list and a start
 * position, then pages through the images. The adapter inflates one page per position, loads the
 * URL into the photo view with Glide and shows a one-based page indicator. Pages are removed when
 * the pager destroys them, and the close button finishes the activity.
 */
package complicated.ought.voice.assist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cookie.hole.mother.joke.LastThemselves;

import app.history.BaseActivity;

import hyh.ph.bn.R;

import java.util.ArrayList;

import pager.BasePagerAdapter;

import round.establishment.extraordinary.on.EnoughSteel;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class SliceKickActivity extends BaseActivity {

    public LastThemselves viewPager;
    public View closeButton;

    public ArrayList<String> imageUrls;

    @Override
    public void initLayoutView() {
        // A missing bundle or URL list throws here or later in getCount, since neither is
        // null-checked.
        Bundle bundle = getIntent().getBundleExtra(StringDecoder.decode("", ""));
        imageUrls = bundle.getStringArrayList(StringDecoder.decode("", ""));
        int position = bundle.getInt(StringDecoder.decode("", ""));
        viewPager = (LastThemselves) findViewById(R.id.view_pager);
        closeButton = findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.setAdapter(new PhotoPagerAdapter());
        // Set after the adapter so the start position refers to pages that exist.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public int getLayoutView() {
        return R.layout.slightlycircumstance;
    }

    public class PhotoPagerAdapter extends BasePagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View contentView = View.inflate(SliceKickActivity.this, R.layout.teaspoonresult, null);
            EnoughSteel photoView = (EnoughSteel) contentView.findViewById(R.id.photoview);
            TextView indicatorTextView = (TextView) contentView.findViewById(R.id.indicator);

            String imageUrl = imageUrls.get(position);
            Glide.with(SliceKickActivity.this).load(imageUrl).into(photoView);
            // Passes the one-based number and the total: position 0 of 5 images gives the
            // arguments 1 and 5.
            String indicator = ImageName.getAppString(R.string.principalmedium, position + 1, imageUrls.size());
            indicatorTextView.setText(indicator);

            container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The page view itself is the key returned to the pager, which is why isViewFromObject
            // compares by identity and destroyItem casts it back to a View.
            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
