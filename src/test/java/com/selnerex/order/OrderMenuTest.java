/*
 * Opens OrderMainActivity against TestBackend's server and checks that the category list on the
 * left and the sectioned menu list on the right follow each other. openMenu polls until the
 * category adapter has been filled from the server. settle advances the main looper by 100 ms so
 * that layout and posted work run. Each test then taps or scrolls one list and checks the other.
 * Section indexes match category positions, and index 0 is the hot group.
 */
package com.selnerex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.pages.order.OrderMainActivity;
import com.selnerex.pages.order.model.OrderClassifyItem;
import com.selnerex.pages.order.model.OrderMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The order menu against the backend stand-in: categories on the left (hot group first), the menu in
 * sections on the right.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderMenuTest {
    /**
     * The controller is kept so that close can pause, stop and destroy the activity.
     */
    private ActivityController<OrderMainActivity> controller;
    private OrderMainActivity activity;
    private ListView classifyList;
    private ListView menuList;

    @Before
    public void openMenu() throws Exception {
        TestBackend.start();
        controller = Robolectric.buildActivity(OrderMainActivity.class).setup();
        activity = controller.get();
        classifyList = (ListView) activity.findViewById(R.id.classify_listview);
        menuList = (ListView) activity.findViewById(R.id.order_menu_lv);
        // Up to 200 passes, each of 100 ms of looper time plus a 50 ms sleep, stopping as soon as
        // categories arrive. One more settle then runs the work posted after the adapter filled.
        for (int i = 0; i < 200 && classifyList.getAdapter().getCount() == 0; i++) {
            settle();
            Thread.sleep(50);
        }
        settle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private boolean isSelected(int classifyPosition) {
        // Turns an adapter position into a child index, because ListView children exist only for
        // visible rows. A row that is off screen gives null and counts as not selected.
        View row = classifyList.getChildAt(classifyPosition - classifyList.getFirstVisiblePosition());
        return row != null && row.findViewById(R.id.order_classify_selected).getVisibility() == View.VISIBLE;
    }

    /**
     * Linear scan for the first row of a section. If the section does not exist, getItem
     * eventually runs past the end.
     */
    private int firstRowOf(int section) {
        int i = 0;
        while (((OrderMenuItem) menuList.getAdapter().getItem(i)).getSectionIndex() != section) {
            i++;
        }
        return i;
    }

    private List<String> names(JsonArray rows) {
        List<String> names = new ArrayList<String>();
        for (JsonElement e : rows) {
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    @Test
    public void serverCategoriesAndItemsShowInTheirSections() {
        // The expected categories are the hot label followed by the server's categories in server
        // order.
        JsonObject menu = TestBackend.start().data().getAsJsonObject("menu");
        List<String> categories = new ArrayList<String>();
        categories.add("热销");
        categories.addAll(names(menu.getAsJsonArray("category")));
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < classifyList.getAdapter().getCount(); i++) {
            shown.add(((OrderClassifyItem) classifyList.getAdapter().getItem(i)).name);
        }
        assertEquals(categories, shown);

        // hot items first, then every item under its category, each row showing its name
        List<String> expected = new ArrayList<String>();
        for (JsonElement e : menu.getAsJsonArray("menu")) {
            if ("1".equals(e.getAsJsonObject().get("isHot").getAsString())) {
                expected.add(e.getAsJsonObject().get("name").getAsString());
            }
        }
        // Hot items appear twice, first in the hot group and again under their own category. So
        // the row count is hot plus all items: for example, 3 hot items out of 10 give 13 rows,
        // and row 3 is the first non-hot row.
        int hot = expected.size();
        expected.addAll(names(menu.getAsJsonArray("menu")));
        assertEquals(expected.size(), menuList.getAdapter().getCount());
        View first = menuList.getChildAt(0);
        assertEquals(expected.get(0), ((TextView) first.findViewById(R.id.order_menu_name)).getText().toString());
        assertEquals("热销", ((TextView) first.findViewById(R.id.order_menu_section_label)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.order_menu_section_label).getVisibility());
        // The section label shows only on the first row of a section and is GONE on the rows below
        // it.
        assertEquals(View.GONE, menuList.getChildAt(1).findViewById(R.id.order_menu_section_label).getVisibility());
        // the first row after the hot group opens the first category's section
        OrderMenuItem afterHot = (OrderMenuItem) menuList.getAdapter().getItem(hot);
        assertEquals(categories.get(1), afterHot.getSectionTitle());
        assertEquals(1, afterHot.getSectionIndex());
        // The floating header shows the title of the section at the top, which here is the hot
        // group.
        assertEquals("热销", ((TextView) activity.findViewById(R.id.order_menu_section_label_float)).getText().toString());
    }

    @Test
    public void tappingACategorySelectsItAndBringsItsSectionToTheTop() {
        int house = 1;
        // Position 1 is the first server category. The top row must belong to section 1 while the
        // row above it does not, which means the list scrolled exactly to that section's first
        // row. top - 1 is valid because the hot group comes before it.
        classifyList.performItemClick(classifyList.getChildAt(house), house, house);
        settle();

        assertTrue(isSelected(house));
        assertTrue(!isSelected(0));
        int top = menuList.getFirstVisiblePosition();
        OrderMenuItem item = (OrderMenuItem) menuList.getAdapter().getItem(top);
        assertEquals(house, item.getSectionIndex());
        assertNotEquals(house, ((OrderMenuItem) menuList.getAdapter().getItem(top - 1)).getSectionIndex());
        assertEquals(item.getSectionTitle(),
                ((TextView) activity.findViewById(R.id.order_menu_section_label_float)).getText().toString());
    }

    @Test
    public void scrollingIntoAnotherSectionSelectsThatCategory() {
        assertTrue(isSelected(0));
        int hotDishes = 2;
        // The +1 puts the top row inside section 2 rather than on its first row. This checks that
        // the selection follows scrolling within a section, not only at its start.
        menuList.setSelection(firstRowOf(hotDishes) + 1);
        settle();

        assertTrue(isSelected(hotDishes));
        assertTrue(!isSelected(0));
    }

    @Test
    public void tappingAnItemShowsItsName() {
        // Position 2 is a visible row. The toast shows that item's name.
        OrderMenuItem item = (OrderMenuItem) menuList.getAdapter().getItem(2);
        menuList.performItemClick(menuList.getChildAt(2), 2, 2);
        assertEquals(item.name, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSectionWhoseCategoryRowIsOffScreenLeavesTheCategoriesUnmarked() {
        // only the first two category rows fit
        classifyList.getLayoutParams().height = classifyList.getChildAt(0).getHeight() * 2;
        classifyList.requestLayout();
        settle();
        int hotDishes = 2;
        menuList.setSelection(firstRowOf(hotDishes) + 1);
        settle();

        assertEquals(2, classifyList.getChildCount());
        assertEquals(hotDishes, ((OrderMenuItem) menuList.getAdapter().getItem(menuList.getFirstVisiblePosition())).getSectionIndex());
        for (int i = 0; i < classifyList.getChildCount(); i++) {
            assertEquals(View.INVISIBLE, classifyList.getChildAt(i).findViewById(R.id.order_classify_selected).getVisibility());
        }
    }
}
