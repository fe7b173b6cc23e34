/*
 * Shows the order menu as two linked lists: categories on one side and menu items grouped into
 * sections on the other. onCreate registers with the event bus and starts the menu request.
 * onEventMainThread takes the reply, builds a hot group from items flagged hot, orders items by
 * category, stamps each with its category row index and fills both adapters. The activity is also
 * the section indexer that the click and scroll listeners query, and it shares the marked category
 * row and last top row with them through package fields.
 */
package com.selnerex.pages.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.order.adapter.OrderClassifyAdapter;
import com.selnerex.pages.order.adapter.OrderMenuAdapter;
import com.selnerex.pages.order.event.GetOrderMenuEvent;
import com.selnerex.pages.order.model.MenuItemBean;
import com.selnerex.pages.order.model.OrderClassifyItem;
import com.selnerex.pages.order.model.OrderMenuItem;
import com.selnerex.util.BaseActivity;
import com.selnerex.util.CustomToast;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderMainActivity extends BaseActivity 
    implements View.OnClickListener, SectionIndexer {
    private FrameLayout backButton;
    private TextView titleText;
    ListView classifyListView;
    private ListView menuListView;
    /**
     * Header pinned over the menu list; the scroll listener sets its title and pushes it up as the
     * next section arrives.
     */
    LinearLayout floatingHeader;
    TextView floatingHeaderText;
    OrderMenuAdapter menuAdapter;
    private OrderClassifyAdapter classifyAdapter;
    /**
     * The category row currently marked, or null; both listeners write it, each clearing the old
     * row before marking the new one.
     */
    View selectedView;
    ImageView selectedCheck;
    /**
     * Menu rows in display order, set only when a non-empty menu arrives; the section lookups
     * below read it, so they need the data loaded first.
     */
    List<MenuItemBean> menuItems;
    /**
     * -1 matches no row, so the first onScroll call always refreshes the header and the marked
     * category.
     */
    int lastVisiblePosition = -1;
    private AbsListView.OnScrollListener scrollListener;
    
    public OrderMainActivity() {
        scrollListener = new SectionScrollListener(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_main_activity);
        // Registered before initViews starts the request, so the GetOrderMenuEvent reply
        // is received. The unregister in onDestroy stops the bus from holding a finished activity.
        EventBus.getDefault().register(this);
        initViews();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * init title bar, lists and adapters
     */
    private void initViews() {
        backButton = (FrameLayout) findViewById(R.id.title_bar_layout_at_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_bar_layout_at_title);
        titleText.setText(getString(R.string.order_menu_title));
        
        floatingHeader = (LinearLayout) findViewById(R.id.order_menu_section_firstlabel_float);
        floatingHeaderText = (TextView) findViewById(R.id.order_menu_section_label_float);
        
        menuListView = (ListView) findViewById(R.id.order_menu_lv);
        menuListView.setOnItemClickListener(new MenuItemClickListener(this));
        classifyListView = (ListView) findViewById(R.id.classify_listview);
        classifyListView.setOnItemClickListener(new ClassifyItemClickListener(this));
        
        menuAdapter = new OrderMenuAdapter(getApplicationContext());
        classifyAdapter = new OrderClassifyAdapter(getApplicationContext());
        menuListView.setAdapter(menuAdapter);
        classifyListView.setAdapter(classifyAdapter);
        menuListView.setOnScrollListener(scrollListener);
        
        // Runs after the adapters are attached, so the reply has lists to fill.
        loadMenuData();
    }
    /**
     * Brings the first menu row of the category's section to the top of the menu.
     */
    void showSection(int section) {
        // A category with no menu items has no section start, so the lookup yields -1.
        menuListView.setSelection(getPositionForSection(section));
    }

    private void loadMenuData() {
        showDefaultLoading();
        HttpProcessManager.getInstance().requestOrderMenu();
    }
    
    @Override
    public int getSectionForPosition(int position) {
        // The row after the last one belongs to no section.
        if (position >= menuItems.size()) {
            return -1;
        }
        return menuItems.get(position).getSectionIndex();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan for the first row whose section index matches; a section's rows sit together
        // because onEventMainThread appends each group whole. Example: indexes [0,0,1,1] give
        // section 1 at row 2.
        for (int i = 0; i < menuItems.size(); i++) {
            int section = menuItems.get(i).getSectionIndex();
            if (section == sectionIndex) {
                return i;
            }
        }
        return -1;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_layout_at_back:
                finish();
                break;
                
            default:
                break;
        }
    }

    /**
     * Called by EventBus on the main thread for each posted GetOrderMenuEvent; the loading
     * indicator is hidden before any check, so every outcome ends it.
     */
    public void onEventMainThread(GetOrderMenuEvent getOrderMenuEvent) {
        hideLoading();
        // A non-zero code is a failure: a message is resolved from the code and the server text
        // and shown, and the lists stay as they were.
        if (getOrderMenuEvent.code != 0) {
            String errorMsg = LoginDataHelper.getInstance().resolveResponseMessage(getOrderMenuEvent.code, 
                            getOrderMenuEvent.message);
            CustomToast.showToast(errorMsg);
            return ;
        } else if (getOrderMenuEvent.data == null || getOrderMenuEvent.data.data == null 
                || getOrderMenuEvent.data.data.category == null 
                || getOrderMenuEvent.data.data.menu == null 
                || getOrderMenuEvent.data.data.category.isEmpty() 
                || getOrderMenuEvent.data.data.menu.isEmpty()) {
            // Missing or empty categories or menu items end here silently, leaving both lists
            // unfilled and menuItems unset.
            return ;
        }
        
        ArrayList<OrderClassifyItem> classifyItems = getOrderMenuEvent.data.data.category;
        ArrayList<OrderMenuItem> menuItems = getOrderMenuEvent.data.data.menu;
        ArrayList<OrderMenuItem> hotClassifyMenuItems = new ArrayList<OrderMenuItem>();
        ArrayList<OrderMenuItem> tmpMenuItems = new ArrayList<OrderMenuItem>();
        Map<String, ArrayList<OrderMenuItem>> classifyIdMenuMap = new HashMap<String, ArrayList<OrderMenuItem>>();
        Map<String, String> classifyIdNameMap = new HashMap<String, String>();
        
        // One empty bucket and one name per category id; a repeated id keeps the later name and a
        // fresh empty bucket.
        for (int i = 0; i < classifyItems.size(); i++) {
            OrderClassifyItem item = classifyItems.get(i);
            ArrayList<OrderMenuItem> menuItemList = new ArrayList<OrderMenuItem>();
            classifyIdMenuMap.put(item.id, menuItemList);
            classifyIdNameMap.put(item.id, item.name);
        }
        
        // Every non-empty categoryId must be one of the category ids, or the bucket lookup yields
        // null. An item can sit in both its category and the hot group. The hot group gets a copy,
        // so the hot classifyName, id and section do not show in its category entry.
        for (int i = 0; i < menuItems.size(); i++) {
            OrderMenuItem item = menuItems.get(i);
            // Items without a category id join no category bucket, though they can still join the
            // hot group.
            if (!TextUtils.isEmpty(item.categoryId)) {
                item.classifyName = classifyIdNameMap.get(item.categoryId);
                classifyIdMenuMap.get(item.categoryId).add(item);
            }
            // isHot equal to "1", in any letter case, marks an item hot.
            if (!TextUtils.isEmpty(item.isHot) && "1".equalsIgnoreCase(item.isHot)) {
                item = new OrderMenuItem(item.id, item.merchantId, item.categoryId, item.name, item.productNo,
                        item.pic, item.unit, item.price, item.ord, item.hot, item.isBrand, item.isHot,
                        item.isSpecial, item.bought, item.status, item.ctime, item.utime, item.classifyName,
                        item.innerPositon);
                // The copy gets the hot group name and the id -99999, the same id the hot category
                // row gets below.
                item.classifyName = "热销";
                item.id = "-99999";
                hotClassifyMenuItems.add(item);
            }
        }
        
        // Row order: every hot copy first, then each category's items in category order; a
        // category with an empty id adds nothing.
        if (!hotClassifyMenuItems.isEmpty()) {
            tmpMenuItems.addAll(hotClassifyMenuItems);
        }
        for (int i = 0; i < classifyItems.size(); i++) {
            OrderClassifyItem item = classifyItems.get(i);
            if (!TextUtils.isEmpty(item.id)) {
                tmpMenuItems.addAll(classifyIdMenuMap.get(item.id));
            }
        }
        
        // Inserted only after the row order is built, so the hot row takes index 0 and every
        // category moves down one, matching the hot rows at the top.
        if (!hotClassifyMenuItems.isEmpty()) {
            OrderClassifyItem item = new OrderClassifyItem();
            item.id = "-99999";
            item.name = "热销";
            classifyItems.add(0, item);
        }
        
        // Section i of the menu is row i of the category list: the hot group first, then each
        // category in order.
        for (int i = 0; i < classifyItems.size(); i++) {
            // Example: with categories A and B and some hot items the list is [hot, A, B], so hot
            // copies get 0, A's items 1 and B's 2; the index copied in the hot constructor is
            // overwritten here.
            String classifyId = classifyItems.get(i).id;
            List<OrderMenuItem> sectionItems = "-99999".equals(classifyId) ? hotClassifyMenuItems
                    : classifyIdMenuMap.get(classifyId);
            for (OrderMenuItem sectionItem : sectionItems) {
                sectionItem.innerPositon = i;
            }
        }
        // A new list holding the same item objects, so the activity's section lookups agree with
        // the menu list's rows.
        this.menuItems = new ArrayList<MenuItemBean>(tmpMenuItems);

        // Each adapter copies the list it gets, so later changes to these lists do not reach the
        // shown rows.
        classifyAdapter.setItems(classifyItems);
        menuAdapter.setItems(tmpMenuItems);
    }
}
