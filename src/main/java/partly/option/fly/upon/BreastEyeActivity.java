/*
 * A photo viewer that reads a bundle of image URIs and a start position from the launching intent.
 * It pages through the images with one inflated view per page and closes when the close button is
 * tapped. Each page loads its image with Glide and shows a label built from the 1-based index and
 * the total count.
 */
package partly.option.fly.upon;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.history.BaseActivity;

import com.bumptech.glide.Glide;

import cookie.hole.mother.joke.LastThemselves;

import hyh.ph.bn.R;

import java.util.ArrayList;

import pager.SlideAdapter;

import round.establishment.extraordinary.on.EnoughSteel;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

/**
 * 照片查看器
 */

public class BreastEyeActivity extends BaseActivity {

    public LastThemselves viewPager; //view_pager
    public View closeButton; //close_btn
    public ArrayList<Uri> imageUris;

    @Override
    public int getLayoutView() {
        return R.layout.slightlycircumstance;
    }

    @Override
    public void initLayoutView() {
        // The intent must carry this bundle; if it is missing, the next line throws
        // NullPointerException.
        Bundle data = getIntent().getBundleExtra(StringDecoder.decode("", ""));

        // imageUris must be non-null before the adapter is set, since getCount reads its size.
        imageUris = data.getParcelableArrayList(StringDecoder.decode("", ""));
        int position = data.getInt(StringDecoder.decode("", ""));

        viewPager = (LastThemselves) findViewById(R.id.view_pager);
        closeButton = findViewById(R.id.close_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager.setAdapter(new PhotoPagerAdapter());
        // Set after the adapter, because the pager needs the page count to move to the start
        // position.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void initViewData() {

    }

    /**
     * 图片列表适配器
     */
    public class PhotoPagerAdapter extends SlideAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view is inflated for each page and returned as the page key;
            // isViewFromObject and destroyItem rely on that identity.
            View view = View.inflate(BreastEyeActivity.this, R.layout.teaspoonresult, null);

            final EnoughSteel photoView = view.findViewById(R.id.photoview); //photoview
            final TextView indicatorView = view.findViewById(R.id.indicator); //indicator

            Uri uri = imageUris.get(position);

            Glide.with(BreastEyeActivity.this)
                    .load(uri)
                    .into(photoView);

            // position is 0-based, so the first of 5 images is labelled with 1 and 5.
            indicatorView.setText(ImageName.getAppString(R.string.principalmedium, position + 1, imageUris.size()));

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the page view itself.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
