package pager;

import androidx.viewpager.widget.PagerAdapter;

/** Base of the view pagers that page through views they create themselves. */
public abstract class BasePagerAdapter extends PagerAdapter {
}
