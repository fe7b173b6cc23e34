/*
 * Frame that wires up a two-page merchant list. Once inflation finishes, it finds the child
 * ViewPager and tab strip, builds a ContentPagerAdapter holding the two merchant fragments in tab
 * order, and hands the pager to the strip, which makes one tab per page. selectPosition records
 * which page is current and returns the index unchanged.
 */
package com.selnerex.pages.merchant.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selnerex.R;
import com.selnerex.pages.discount.DiscountPagerSlidingTabStrip;
import com.selnerex.pages.discount.MyViewPager;
import com.selnerex.pages.merchant.fragment.MerchantLinkedWiFiFragment;
import com.selnerex.pages.merchant.fragment.MerchantNoWiFiFragment;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 商家列表标签页容器
 *
 */
public class MerchantContentPagerView extends FrameLayout implements View.OnClickListener, Observer {
	/**
	 * Kept in the same order as the fragments added in onFinishInflate, so index 0 pairs with the
	 * linked-WiFi fragment.
	 */
	final String[] tabTitles = new String[] { "当前商家", "附近商家" }; 
	
	private Context context;
	private DiscountPagerSlidingTabStrip tabStrip;
	private MyViewPager viewPager;
	private int currentPosition;
	private ContentPagerAdapter fragmentAdapter;
	private MerchantNoWiFiFragment noWiFiFragment = null;
	private MerchantLinkedWiFiFragment linkedWiFiFragment = null;
	
    /**
     * Keeps the context because onFinishInflate casts it to FragmentActivity to get the support
     * fragment manager.
     */
    public MerchantContentPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
    }

    @Override
    protected void onFinishInflate() {
        // The lookups below work only once the children are inflated, and the layout must contain
        // content_viewPager and content_tabBar. The adapter must be on the pager before
        // setViewPager, which throws when the pager has no adapter.
        super.onFinishInflate();
        viewPager = (MyViewPager) findViewById(R.id.content_viewPager);
        tabStrip = (DiscountPagerSlidingTabStrip) findViewById(R.id.content_tabBar);
        tabStrip.setOnClickTabListener(new ContentTabClickListener(this));
        // One page per tab title: the current merchant, then the merchants nearby.
        linkedWiFiFragment = new MerchantLinkedWiFiFragment();
        noWiFiFragment = new MerchantNoWiFiFragment();
        fragmentAdapter = new ContentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager());
        fragmentAdapter.fragments = new ArrayList<Fragment>();
        fragmentAdapter.fragments.add(linkedWiFiFragment);
        fragmentAdapter.fragments.add(noWiFiFragment);
        // Gives the adapter a reference back to this view.
        fragmentAdapter.contentPager = this;
        viewPager.setAdapter(fragmentAdapter);
        tabStrip.setViewPager(viewPager);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    @Override
    public void onClick(View view) {
       
    }
    
    @Override
	public void update(Observable observable, Object data) {
		
	}
    
    final void onTabScrolled(int position, int positionOffsetPixels) {
    	
    }
    
    /**
     * Stores position as currentPosition and fetches that page's fragment from the adapter. The
     * type branches hold no statements, so storing the index is the only effect here. Returns its
     * argument as given.
     */
    final int selectPosition(int position) {
    	 // 非当前tab项处理
        if(currentPosition != position) {
        	currentPosition = position;
    	}
        Fragment fragment = fragmentAdapter.getItem(position);
        if(fragment != null) {
        	if(fragment instanceof MerchantLinkedWiFiFragment) {
                
        	} else if(fragment instanceof MerchantNoWiFiFragment) {
                
        	}
        	
        }
        
        return position;
    }
    
    public Handler handler = new ContentPagerHandler(this);
}
