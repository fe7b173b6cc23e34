/*
 * Builds a DiscountPagerSlidingTabStrip by hand over a three-page ViewPager and checks that the
 * shown page's tab is coloured and that page changes reach the strip's listener. The strip is
 * bound to the pager before the listener is set, and the main looper is idled so the tabs exist
 * before they are read from the strip's first child.
 */
package com.selnerex.discount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.discount.DiscountPagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The category tab strip over a pager: the tab of the page shown is marked, whether the page was
 * reached by a tap or by a swipe, and the strip's listener hears the page change.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountTabStripTest {

    @Test
    public void theShownPagesTabIsMarkedAfterATapOrASwipe() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Colour mode 1 with red for the selected tab and blue for the others; the assertions
        // compare against Color.RED and Color.BLUE.
        DiscountPagerSlidingTabStrip strip = new DiscountPagerSlidingTabStrip(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pstsTextColorMode, "1")
                .addAttribute(R.attr.pstsSelectedTextColor, "#ff0000")
                .addAttribute(android.R.attr.textColor, "#0000ff")
                .build());
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new TitledPages("all", "food", "hotel"));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Width -1 is MATCH_PARENT; the fixed heights give both views a real size once laid out.
        root.addView(strip, new LinearLayout.LayoutParams(-1, 80));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 300));
        activity.setContentView(root);
        strip.setViewPager(pager);
        final List<Integer> selected = new ArrayList<Integer>();
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // Running the posted work lets the strip build its tab views inside its first child.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);

        // A tap on the third tab must move the pager to page 2, colour that tab red and leave the
        // first tab blue.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.RED, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

        // A jump without smooth scrolling stands in for the swipe. The listener must have heard 2
        // from the tap and then 1, in that order.
        pager.setCurrentItem(1, false);
        assertEquals(Color.RED, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        assertEquals("[2, 1]", selected.toString());
    }

    /**
     * A minimal adapter: each page is an empty View added to the container, and the titles supply
     * the tab texts. isViewFromObject compares identity because instantiateItem returns the view
     * itself.
     */
    private static class TitledPages extends PagerAdapter {
        final String[] titles;

        TitledPages(String... titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
