/*
 * Puts a HomeTabPagerStrip above a two-page ViewPager in one activity and checks that the two stay
 * in step both ways. After setViewPager links them, clicking a tab moves the pager and reports
 * through the tab-click listener. Moving the pager directly also updates the strip's current page.
 */
package com.selnerex.ptr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerex.pages.login.view.BaseTabPagerStrip;
import com.selnerex.pages.main.view.HomeTabPagerStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabPagerStripTest {

    @Test
    public void tappingATabShowsItsPageAndTurningThePageSelectsItsTab() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        HomeTabPagerStrip strip = new HomeTabPagerStrip(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setId(1);
        root.addView(strip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        activity.setContentView(root);
        pager.setAdapter(new TwoPages());
        strip.setViewPager(pager);
        final List<String> clicks = new ArrayList<String>();
        strip.setOnTabClickedListener(new BaseTabPagerStrip.IOnTabClickedListener() {
            @Override
            public void onTabClicked(int tab, boolean changed) {
                clicks.add(tab + " " + changed);
            }
        });
        // Drains pending layout and posted work before the first click.
        shadowOf(Looper.getMainLooper()).idle();

        strip.getTabView(1).performClick();
        strip.getTabView(1).performClick();
        // The first click moves from page 0 to 1 and reports changed as true. The second click on
        // the now current tab is still reported, but with changed as false.
        assertEquals(Arrays.asList("1 true", "1 false"), clicks);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, strip.getCurrentPage());

        pager.setCurrentItem(0);
        // Moving back through the pager itself, with no tab click, also returns the strip to page
        // 0.
        assertEquals(0, strip.getCurrentPage());
    }

    /**
     * Minimal adapter with two TextView pages labelled by position. Each page object is the view
     * itself, which is why isViewFromObject compares identity and destroyItem removes the object
     * as a view.
     */
    private static class TwoPages extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText("page " + position);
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
