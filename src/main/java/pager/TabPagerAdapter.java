package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.base.BaseFragment;

import cookie.self.association.remaining.LapWorried;

import round.establishment.loose.safe.EstablishmentOccupy;

/** One page per tab item; the pages come from the factory, the titles from the items. */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /** Makes the page of a tab; callers override one of the three methods. */
    public abstract static class PageFactory {
        public BaseFragment create(String tag, int position) {
            return createFragment(tag, position);
        }

        public BaseFragment createFragment(String tag, int position) {
            return createPage(tag, position);
        }

        public BaseFragment createPage(String tag, int position) {
            return create(tag, position);
        }
    }

    public final EstablishmentOccupy items;
    public final PageFactory factory;

    public TabPagerAdapter(FragmentManager fm, EstablishmentOccupy items, PageFactory factory) {
        super(fm);
        this.items = items;
        this.factory = factory;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        LapWorried item = items.get(position);
        return factory.create(item == null ? "" : item.getString("tag"), position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        LapWorried item = items.get(position);
        return item == null ? "" : item.getString("title");
    }
}
