package com.selnerex.pages.discount;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnerex.R;

/**
 * One DiscountListView page per category tab of the content view. A page loads its category when
 * the pager creates it; only the current page asks the server at once.
 */
class DiscountPagerAdapter extends PagerAdapter {
    final DiscountContentPagerView contentView;
    private SparseArray<DiscountListView> pages = new SparseArray<DiscountListView>();

    DiscountPagerAdapter(DiscountContentPagerView contentView) {
        this.contentView = contentView;
    }

    /**
     * The page at position, or null while the pager holds none there.
     */
    DiscountListView getListView(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return contentView.tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return contentView.tabTitles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DiscountListView page = (DiscountListView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.discount_list_view, container, false);
        container.addView(page);
        pages.put(position, page);
        page.loadClassify(contentView.pageIds[position], position == contentView.viewPager.getCurrentItem());
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
