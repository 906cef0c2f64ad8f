/*
 * Full-screen pager for a list of image URLs passed in the intent, letting the user delete the one
 * shown. Deleting removes it from imageUrls, records it in deletedUrls and rebuilds the adapter.
 * finish always returns RESULT_OK with the deleted list, and it runs early when the input is
 * missing or the last image is removed. Pages are ImageViews taken from a small reuse pool and
 * loaded with Glide.
 */
package supposed.relate.bunch.track;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import app.history.BaseActivity;
import text.StringDecoder;
import pager.BasePagerAdapter;
import ui.widget.ActionSheetDialog;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 图片批量显示，有删除功能的
 */

public class SoupComedyActivity extends BaseActivity {
    public ViewPager imagePager;
    public ArrayList<String> imageUrls;
    /**
     * URLs removed in this session, in deletion order, handed back in finish.
     */
    public ArrayList<String> deletedUrls = new ArrayList<>();

    /**
     * Intent extra keys for the URL list and the start index.
     */
    public static final String EXTRA_URLS = StringDecoder.decode("","");
    public static final String EXTRA_POSITION = StringDecoder.decode("","");


    @Override
    public void initLayoutView() {
        imagePager = (ViewPager) findViewById(R.id.vp_images);
        // The title bar's right button is the only view given this listener here; onClick opens
        // the delete sheet.
        findViewById(R.id.title_right_btn).setOnClickListener(this);
        mTitleBar.setRightResource(R.mipmap.balanceexist,0);
    }

    @Override
    public void initViewData() {
        imageUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        // With nothing to show, the activity finishes at once, which still returns an empty
        // deleted list.
        if (imageUrls == null || imageUrls.isEmpty()) {
            finish();
            return;
        }
        final int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // The title shows a 1-based index and the total: start position 2 with 5 URLs formats with
        // 3 and 5.
        mTitleBar.setAppTitle(String.format(Locale.getDefault(),StringDecoder.decode("",""),position + 1, imageUrls.size()));
        imagePager.setAdapter(new PageAdapter());
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {
                mTitleBar.setAppTitle(String.format(Locale.getDefault(),StringDecoder.decode("",""), pos + 1, imageUrls.size()));
            }
        });
        imagePager.setCurrentItem(position);
    }

    @Override
    public int getLayoutView() {
        return R.layout.environmentalflat;
    }

    @Override
    public void onClick(View v) {
        delete(v);
    }

    public void delete(View view) {
        // Any action from the sheet deletes the image on the current page; the action view passed
        // in is not inspected.
        new ActionSheetDialog(this).setListener(new ActionSheetDialog.ActionListener() {
            @Override
            public void onAction(ActionSheetDialog dialog, View actionView) {
                int pos = imagePager.getCurrentItem();
                if (imageUrls != null && imageUrls.size() > pos) {
                    String url = imageUrls.remove(pos);
                    deletedUrls.add(url);

                    if (imageUrls.isEmpty()) {
                        finish();
                        return;
                    }
                }

                // A fresh adapter rebuilds every page from the shortened list. setCurrentItem
                // clamps to the last page: with 3 URLs and index 2 deleted, pos 2 lands on index
                // 1. The title reads getCurrentItem, so it gives 2 of 2.
                imagePager.setAdapter(new PageAdapter());
                imagePager.setCurrentItem(pos);

                mTitleBar.setAppTitle(String.format(Locale.getDefault(),StringDecoder.decode("",""),
                        imagePager.getCurrentItem() + 1, imageUrls.size()));
            }
        }).show();
    }

    @Override
    public void finish() {
        // Runs on every finish, including the early ones, so the caller always gets RESULT_OK plus
        // the URLs removed here.
        Intent data = new Intent();
        data.putStringArrayListExtra(StringDecoder.decode("",""), deletedUrls);
        setResult(RESULT_OK, data);
        super.finish();
    }

    public class PageAdapter extends BasePagerAdapter {
        public LinkedList<ImageView> recycledViews = new LinkedList<>();

        /**
         * Returns null for an index past the end of the list, which leaves that page blank.
         */
        public final String getUrl(int position) {
            if (SoupComedyActivity.this.imageUrls != null
                    && SoupComedyActivity.this.imageUrls.size() > position) {
                return SoupComedyActivity.this.imageUrls.get(position);
            }
            return null;
        }

        /**
         * Reuses a view that destroyItem put back in the pool when one is free, otherwise makes a
         * new one.
         */
        public final ImageView obtainImageView() {
            ImageView iv = recycledViews.pollFirst();
            if (iv == null) {
                iv = new ImageView(SoupComedyActivity.this);
            }
            return iv;
        }

        public final void recycleImageView(ImageView iv) {
            // Clearing the image before pooling drops the old picture, so a reused view does not
            // show it while the next load runs.
            iv.setImageResource(0);
            recycledViews.addLast(iv);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            final ImageView iv = (ImageView) object;
            container.removeView(iv);
            recycleImageView(iv);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView iv = obtainImageView();
            container.addView(iv, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            String url = getUrl(position);
            // An empty or null URL skips Glide and leaves the view without an image.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(SoupComedyActivity.this)
                        .load(url)
                        .into(iv);
            }

            return iv;
        }

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's object is its ImageView itself, so an identity comparison is enough.
            return view == object;
        }
    }


}
