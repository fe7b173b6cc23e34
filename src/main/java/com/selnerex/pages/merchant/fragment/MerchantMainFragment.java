/*
 * Hosts two child fragments and shows one at a time: the linked-WiFi page when LoginDataHelper has
 * a shown network, otherwise the no-WiFi page. The choice is made on the first onResume and again
 * each time this fragment is unhidden. switchTab adds each child at most once, shows one and hides
 * the other in a single transaction, then asks the shown child to load. It also stores no-WiFi
 * merchant lists that arrive through MerchantPrepareNoWiFiEvent.
 */
package com.selnerex.pages.merchant.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnerex.R;
import com.selnerex.pages.merchant.event.MerchantPrepareNoWiFiEvent;
import com.selnerex.pages.wifi.event.ConnectSpecialWiFiEvent;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.EBConstant;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginLog;

import de.greenrobot.event.EventBus;

/**
 * 商家主界面的fragment
 */
public class MerchantMainFragment extends BaseFragment
{
	/**
	 * Both children are created once in onCreate and reused on every switch, so each keeps its
	 * loaded state while hidden.
	 */
	private MerchantNoWiFiFragment	noWiFiFragment	= null;
	private MerchantLinkedWiFiFragment	linkedWiFiFragment	= null;
	private View	rootView	= null;
	private MerchantMainFragment.NavigateTab	currentTab;
	private FragmentManager fragmentManager;
	/**
	 * Makes the first-resume selection run only once; later selections come from onHiddenChanged.
	 */
	private boolean initialized = false;
	/**
	 * Set when the matching child is added, together with the tag lookup and isAdded checks, so a
	 * child is never added twice.
	 */
	private boolean linkedWiFiAdded;
	private boolean noWiFiAdded;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		noWiFiFragment = new MerchantNoWiFiFragment();
		linkedWiFiFragment = new MerchantLinkedWiFiFragment();
		linkedWiFiFragment.setActivity(getActivity());
		
		EventBus.getDefault().register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_merchant_main, container, false);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setupViews();
	}
	
	private void setupViews()
	{
		
	}
	
	@Override
	public void onResume()
	{
		// The tab is picked before super.onResume, on the first resume only.
		if (!initialized)
		{
			initialized = true;
			
			selectTabByWiFi();
		}
		
		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	private void selectTabByWiFi()
	{
		if (noWiFiFragment!=null && linkedWiFiFragment != null)
		{
			if (LoginDataHelper.getInstance().getShowWiFi() != null)
			{
				//有连接wifi， 选择已适配的wifi
				switchTab(MerchantMainFragment.NavigateTab.NAVIGATE_LINKED_WIFI);
			}
			else
			{
				// 选择未适配的wifi
				switchTab(MerchantMainFragment.NavigateTab.NAVIGATE_NO_WIFI);
			}
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		LoginLog.writeLog("in MerchantMainFragment hidden = " + hidden);
		// Becoming visible again re-selects the tab, because the connected network may have
		// changed while hidden.
		if (!hidden)
		{
			selectTabByWiFi();
		}
	}
	
	private synchronized void switchTab(final MerchantMainFragment.NavigateTab tab)
	{
		if (tab == null)
		{
			return;
		}
		
		currentTab = tab;
		// Uses the activity's support manager, not a child fragment manager, to add the two
		// fragments.
		fragmentManager = getActivity().getSupportFragmentManager();
		if (fragmentManager == null)
		{
			return;
		}
		if (tab == MerchantMainFragment.NavigateTab.NAVIGATE_NO_WIFI)
		{
			final String tag = MerchantNoWiFiFragment.class.getSimpleName();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			LoginLog.writeLog("in MerchantMainFragment <<< merchantNoWiFiFragment.isAdded() = " + noWiFiFragment.isAdded());
			// All three checks must pass before adding. After recreation, for example, the tag
			// lookup can find a fragment even though this flag is false.
			if (!noWiFiAdded && fragmentManager.findFragmentByTag(tag) == null && !noWiFiFragment.isAdded())
			{
				LoginLog.writeLog("in MerchantMainFragment before add  merchantNoWiFiFragment<<");
				ft.add(R.id.fragment_container, noWiFiFragment, tag);
				noWiFiAdded = true;
				LoginLog.writeLog("in MerchantMainFragment after add  merchantNoWiFiFragment<<");
			}
			
			ft.show(noWiFiFragment);
			ft.hide(linkedWiFiFragment);
			ft.commit();
			// commit only schedules the transaction, so refresh is called on a child that may not
			// be attached yet.
			noWiFiFragment.refresh();
		}
		else if (tab == MerchantMainFragment.NavigateTab.NAVIGATE_LINKED_WIFI)
		{
			// 本地无缓存时，先强制获取未适配的商家信息
			if (LoginDataHelper.getInstance().getNoWiFiMerchants() == null)
			{
				HttpProcessManager.getInstance().requestNoWiFiMerchants(true, null, null, null, 1, EBConstant.REQUEST_TYPE.REQUEST_REFRESH);
			}
			final String tag = MerchantLinkedWiFiFragment.class.getSimpleName();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			LoginLog.writeLog("in MerchantMainFragment <<< merchantLinkedWiFiFragment.isAdded() = " +linkedWiFiFragment.isAdded() );
			if (!linkedWiFiAdded && fragmentManager.findFragmentByTag(tag) == null && !linkedWiFiFragment.isAdded())
			{
				LoginLog.writeLog("in MerchantMainFragment before  merchantLinkedWiFiFragment<<");
				ft.add(R.id.fragment_container, linkedWiFiFragment, tag);
				linkedWiFiAdded = true;
				LoginLog.writeLog("in MerchantMainFragment after add  merchantLinkedWiFiFragment<<");
			}
			// A new bundle is set only when the child has none; afterwards the existing bundle is
			// updated in place. The merchant id is stored as null and the ssid and bssid come from
			// the shown network.
			Bundle bundle = null;
			if (linkedWiFiFragment.getArguments() == null)
			{
				bundle = new Bundle();
				final ShowWiFiData showWiFiData = LoginDataHelper.getInstance().getShowWiFi();
				bundle.putString("com.selnerex.KEY_MERCHANT_ID", null);
				bundle.putString("com.selnerex.KEY_SSID", showWiFiData.getSsid());
				bundle.putString("com.selnerex.KEY_BSSID", showWiFiData.getBssid());
				linkedWiFiFragment.setArguments(bundle);
			}
			else
			{
				bundle = linkedWiFiFragment.getArguments();
				final ShowWiFiData showWiFiData = LoginDataHelper.getInstance().getShowWiFi();
				bundle.putString("com.selnerex.KEY_MERCHANT_ID", null);
				bundle.putString("com.selnerex.KEY_SSID", showWiFiData.getSsid());
				bundle.putString("com.selnerex.KEY_BSSID", showWiFiData.getBssid());
			}

			ft.hide(noWiFiFragment);
			ft.show(linkedWiFiFragment);
			ft.commit();
			// If the child's view does not exist yet, checkRequest returns early and the child's
			// onViewCreated runs it again.
			linkedWiFiFragment.checkRequest(false);
		}
	}
	
	
	public void onEventMainThread(ConnectSpecialWiFiEvent event)
	{
		// Only logs the flag; it does not switch tabs.
		LoginLog.writeLog("in ConnectSpecialWiFiEvent event.isSpecialWiFi =  "+event.connect);
	}
	
	public void onEventMainThread(MerchantPrepareNoWiFiEvent event)
	{
		// Only a non-null merchant list is saved to LoginDataHelper.
		if (event!= null && event.merchants!=null)
		{
			LoginDataHelper.getInstance().saveNoWiFiMerchants(event.merchants);
		}
	}
	

	/**
	 * 商家的主tab
	 */
	public enum NavigateTab
	{
		// 当前选择的未适配wifi的管理
		NAVIGATE_NO_WIFI,	
		// 当前选择的已适配wifi的管理
		NAVIGATE_LINKED_WIFI;
	}
}
