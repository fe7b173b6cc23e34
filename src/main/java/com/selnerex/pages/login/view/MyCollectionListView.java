/*
 * Shows one collection tab, either saved discounts or saved merchants as picked by tabPosition, in
 * a pull-to-refresh list. requestData asks HttpProcessManager for page 1 or the next page. Results
 * return as EventBus events, handled on the main thread only while the view is attached, and each
 * handler ignores events meant for the other tab. The handlers fill or extend the matching
 * adapter, track that tab's page counter, swap the loading and empty views, and post
 * CollectionUpdateTopViewEvent. Edit mode shows the bottom bar, adapter callbacks drive the delete
 * label and the select-all box, and selected ids go to HttpProcessManager for deletion.
 */
package com.selnerex.pages.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.common.device.DeviceUtils;
import com.selnerex.pages.discount.view.DiscountDefaultLoadingView;
import com.selnerex.pages.login.adapter.MyCollectionDiscountAdapter;
import com.selnerex.pages.login.adapter.MyCollectionDiscountAdapter.OnMyCollectionDiscountAdapterListener;
import com.selnerex.pages.login.adapter.MyCollectionMerchantAdapter;
import com.selnerex.pages.login.adapter.MyCollectionMerchantAdapter.OnMyCollectionMerchantAdapterListener;
import com.selnerex.pages.login.adapter.MyCollectionPagerAdapter.TabType;
import com.selnerex.pages.login.event.CollectionDiscountEvent;
import com.selnerex.pages.login.event.CollectionMerchantEvent;
import com.selnerex.pages.login.event.CollectionUpdateTopViewEvent;
import com.selnerex.pages.login.model.RespCollectionDiscountModel;
import com.selnerex.pages.login.model.RespCollectionMerchantModel;
import com.selnerex.pages.login.model.UserCollectionDiscount;
import com.selnerex.pages.login.model.UserCollectionMerchant;
import com.selnerex.pages.merchant.event.DeleteCollectDiscountEvent;
import com.selnerex.pages.merchant.event.DeleteCollectMerchantEvent;
import com.selnerex.pulltorefresh.PullToRefreshBase.Mode;
import com.selnerex.util.CustomToast;
import com.selnerex.util.DialogUtil;
import com.selnerex.util.EBConstant.REQUEST_TYPE;
import com.selnerex.util.EBPullToRefreshListView;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoadingDlgManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyCollectionListView extends FrameLayout implements View.OnClickListener,
OnMyCollectionDiscountAdapterListener,
OnMyCollectionMerchantAdapterListener {
	/**
	 * Holds a TabType ordinal and is 0 until setPosition runs. Every branch compares it with
	 * TAB_DISCOUNT or TAB_MERCHANT, so set it before any data or events arrive.
	 */
	private int tabPosition;
	/**
	 * The inner list of the pull-to-refresh wrapper, assigned in initViews. It is null until
	 * onFinishInflate has run.
	 */
	public ListView listView;
	/**
	 * The first empty view for both tabs. Handlers hide it once a successful response arrives, and
	 * the merchant tab uses it too.
	 */
	private DiscountDefaultLoadingView discountLoadingView;
	private CollectionEmptyView emptyView;
	private RelativeLayout bottomBar;
	private TextView deleteButton;
	CheckBox selectAllCheckBox;
	protected MyCollectionDiscountAdapter discountAdapter;
	protected MyCollectionMerchantAdapter merchantAdapter;
	EBPullToRefreshListView pullToRefreshListView;
	/**
	 * Mirror of the wrapper's mode, refreshed after setMode in initViews and in the discount
	 * handler.
	 */
	private Mode refreshMode;
	private FragmentActivity fragmentActivity;

	//优惠收藏当前页
	private int discountPage = 0;
	//商户收藏当前页
	private int merchantPage = 0;
	/**
	 * Optional. Every use is null-checked, so deletes still go out without it but show no progress
	 * dialog.
	 */
	private LoadingDlgManager loadingDlgManager;
	
	
	/**
	 * Child lookups wait for onFinishInflate, because the inflated children are not yet attached
	 * during construction.
	 */
	public MyCollectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * showDeleteDialog shows nothing while this is null, so it must be set before deletes can be
	 * confirmed.
	 */
	public void setFragmentActivity(FragmentActivity fragmentActivity) {
		this.fragmentActivity = fragmentActivity;
	}
	
	public void setPosition(int position) {
		this.tabPosition = position;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initViews must run first, because it assigns listView, which the next lines use.
		initViews();
		discountLoadingView = (DiscountDefaultLoadingView) findViewById(R.id.default_page_loading);
		emptyView = (CollectionEmptyView) findViewById(R.id.default_page_empty);
		// Starting with the loading view as the empty view means it shows until a response either
		// fills the adapter or swaps in emptyView.
		listView.setEmptyView(discountLoadingView);
	}
	
	public void setLoadingDlgManager(LoadingDlgManager manager) {
		loadingDlgManager = manager;
	}
	
	
	/**
	 * Looks up the bottom bar controls and the pull-to-refresh wrapper, wires the click, refresh
	 * and last-item listeners, and creates both adapters with this view as their listener.
	 */
	private void initViews() {
		selectAllCheckBox = (CheckBox) findViewById(R.id.member_order_cb_selectall);
		deleteButton = (TextView) findViewById(R.id.member_order_tv_pay);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		selectAllCheckBox
		.setOnClickListener(new SelectAllClickListener(this));
		deleteButton.setOnClickListener(this);
		bottomBar.setOnClickListener(this);
		pullToRefreshListView = (EBPullToRefreshListView) findViewById(R.id.MyCollectionFrame);
		pullToRefreshListView.setMode(Mode.BOTH);				//设置为上下都能刷新
		refreshMode = pullToRefreshListView.getMode();
		// setOverScrollMode exists only from API 9 on. DeviceUtils decides between overscroll when
		// the content scrolls and no overscroll at all.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			if (DeviceUtils.supportsOverScroll()) {
				pullToRefreshListView
				.setOverScrollMode(ListView.OVER_SCROLL_IF_CONTENT_SCROLLS);
			} else {
				pullToRefreshListView
				.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
			}
		}
		listView = pullToRefreshListView.getRefreshableView();
		listView.setSelector(getResources().getDrawable(R.drawable.setting_item_bg));		//设置listview的item选中背景
		listView.setSelector(R.drawable.setting_item_bg);
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); 
		merchantAdapter = new MyCollectionMerchantAdapter(getContext(), this);
		discountAdapter = new MyCollectionDiscountAdapter(getContext(), this);
		// The discount adapter is attached whatever the tab. The response handlers set the right
		// adapter when rows arrive, so a merchant tab shows the empty discount adapter until then.
		listView.setAdapter(discountAdapter);
		pullToRefreshListView
		.setOnRefreshListener(new CollectionRefreshListener(this));

		
		pullToRefreshListView
		.setOnLastItemVisibleListener(new CollectionLastItemListener(this));
	}
	
	
	@Override
	public void onDetachedFromWindow() {
		// Pairs with the registration in onAttachedToWindow, so events reach this view only while
		// it is attached and the bus does not keep a detached view.
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}
	
	
	@Override
	public void onAttachedToWindow() {
		EventBus.getDefault().register(this);
		super.onAttachedToWindow();
	}

	
	public void refreshIfNeeded(boolean needRefresh) {
		LoginLog.log(" position = " + tabPosition + " needRefresh = "
				+ needRefresh);
		// setRefreshing puts the wrapper into its refreshing state. With false, only the log line
		// runs.
		if (needRefresh) {
			pullToRefreshListView.setRefreshing();
		}
	}

	/**
	 * Page example: with discountPage at 2, a pull-down or refresh asks for page 1 and any other
	 * type asks for page 3. The counters change only when the response handler runs. A tabPosition
	 * that matches neither tab sends no request.
	 */
	void requestData(REQUEST_TYPE requestType) {
		int requestPage = 1;
		if (tabPosition == TabType.TAB_DISCOUNT.ordinal()) {
			if (requestType == REQUEST_TYPE.REQUEST_PULL_DOWN
					|| requestType == REQUEST_TYPE.REQUEST_REFRESH) {
				requestPage = 1;
			} else {
				requestPage = this.discountPage + 1;
			}
			HttpProcessManager.getInstance().requestCollectDiscounts(requestPage,requestType);		//加载收藏的优惠数据
		} else if (tabPosition == TabType.TAB_MERCHANT.ordinal()) {
			if (requestType == REQUEST_TYPE.REQUEST_PULL_DOWN
					|| requestType == REQUEST_TYPE.REQUEST_REFRESH) {
				requestPage = 1;
			} else {
				requestPage = this.merchantPage + 1;
			}
			HttpProcessManager.getInstance().requestCollectMerchants(requestPage, requestType);
		}
	}

	public void refreshIfEmpty() {
		// Refreshes only when the current tab's adapter has no rows, so returning to a tab that is
		// already loaded keeps its data.
		if (tabPosition == TabType.TAB_DISCOUNT.ordinal()) {
			if (discountAdapter != null && discountAdapter.isEmpty()) {
				pullToRefreshListView.setRefreshing();
			}
		} else if (tabPosition == TabType.TAB_MERCHANT.ordinal()) {
			if (merchantAdapter != null && merchantAdapter.isEmpty()) {
				pullToRefreshListView.setRefreshing();
			}
		}
	}

	/**
	 * 编辑状态栏是否可见
	 */
	public boolean isBottomBarVisible(){
		return bottomBar.getVisibility() == View.VISIBLE;
	}

	public boolean hasItems(int tabNum) {
		boolean hasItems = false;
		// Any tabNum other than the discount ordinal is treated as the merchant tab. Both adapters
		// exist once inflation is done, so neither is null here.
		if(tabNum == TabType.TAB_DISCOUNT.ordinal()){
			if(discountAdapter.isEmpty()){
				hasItems = false;
			} else {
				hasItems = true;
			}
		} else {
			if(merchantAdapter.isEmpty()){
				hasItems = false;
			} else {
				hasItems = true;
			}
		}
		return hasItems;
	}	
	

	final void setAllSelect(boolean all) {
		// Applies only to the current tab's adapter and leaves the other tab's selection as it is.
		if ((tabPosition == TabType.TAB_DISCOUNT.ordinal())) {
			if (discountAdapter != null) {
				discountAdapter.selectAll(all);
			}
		} else if (tabPosition == TabType.TAB_MERCHANT.ordinal()) {
			if (merchantAdapter != null) {
				merchantAdapter.selectAll(all);
			}
		}
	}

	/**
	 * Builds the prompt as template, count, then unit. For example, three selected discounts give
	 * the template, "3", then the album unit string. If nothing is selected or no activity is set,
	 * no dialog appears.
	 */
	private void showDeleteDialog() {
		//优惠收藏的删除确认
		if (tabPosition == TabType.TAB_DISCOUNT.ordinal()) {
			if (discountAdapter != null&&fragmentActivity!=null) {
				int checkedItemsSize = discountAdapter.getSelectedCount();
				if (checkedItemsSize > 0) {
					String stringTemplate = getResources().getString(
							R.string.lbl_user_order_cancel_choice);
					String stringSuffix = getResources().getString(
							R.string.collect_album_unit);
					String message = stringTemplate + checkedItemsSize
							+ stringSuffix;
					DialogUtil.getInstance().showDeleteCollectionDialog(
							fragmentActivity,
							message, 
							new CollectionDiscountDeleteListener(this));
				}
			}
		}
			//商户收藏的删除确认
		else if (tabPosition == TabType.TAB_MERCHANT.ordinal()) {
			if (merchantAdapter != null&&fragmentActivity!=null) {
				int checkedItemsSize = merchantAdapter.getSelectedCount();
				if (checkedItemsSize > 0) {
					String stringTemplate = getResources().getString(
							R.string.lbl_user_order_cancel_choice);
					String stringSuffix = getResources().getString(
							R.string.collect_merchant_unit);
					String message = stringTemplate + checkedItemsSize
							+ stringSuffix;
					DialogUtil.getInstance().showDeleteCollectionDialog(
							fragmentActivity,
							message,
							new CollectionMerchantDeleteListener(this));
				}
			}
		}
	}

	/**
	 * 设置编辑状态
	 * @param isEditMode 是否是编辑状态
	 * @param checkAllItem 是否取消全选框的选中
	 */
	public void setEditMode(boolean isEditMode, boolean checkAllItem) {
		if(isEditMode){
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
		}
		// Passing true only unchecks the select-all box. Items already selected in the adapter are
		// not touched here.
		if(checkAllItem){
			selectAllCheckBox.setChecked(false);
		}
		if ((tabPosition == TabType.TAB_DISCOUNT.ordinal())) {
			if (discountAdapter != null) {
				discountAdapter.setShowDelete(isEditMode);
			}
		} else if (tabPosition == TabType.TAB_MERCHANT.ordinal()) {
			if (merchantAdapter != null) {
				merchantAdapter.setShowDelete(isEditMode);
			}
		}
		setMode(isEditMode);
	}

	private void setMode(boolean isEdit) {
		if(pullToRefreshListView == null){
		}
	}

	/**
	 * Acts only on the discount tab. onRefreshComplete comes first so the spinner stops even when
	 * errorCode is nonzero or the response is null.
	 */
	public void onEventMainThread(CollectionDiscountEvent event) {
		if (tabPosition == TabType.TAB_DISCOUNT.ordinal()) {
			pullToRefreshListView.onRefreshComplete();
			if (event.errorCode == 0) {
				if (event.response == null) {
					return;
				}
				RespCollectionDiscountModel resp = event.response;
				// With hasNext false the list allows only pull-from-start, so no further page can
				// be requested by pulling up.
				if (resp.data.hasNext) {
					pullToRefreshListView.setMode(Mode.BOTH);
				}else{
					pullToRefreshListView.setMode(Mode.PULL_FROM_START);
					
				}
				refreshMode = pullToRefreshListView.getMode();
				ArrayList<UserCollectionDiscount> results = resp.data.list;
				if(results != null && !results.isEmpty()){
					discountLoadingView.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
					postUpdateTopView(TabType.TAB_DISCOUNT.ordinal(), true);
					//对于编辑状态下刷新出的数据，默认需要处于show delete状态，如果selectAllCheckBox为选中则默认为选中
					if (bottomBar.getVisibility() == View.VISIBLE) {
						for (UserCollectionDiscount item : results) {
							item.showDelete = true;
							if (selectAllCheckBox.isChecked()) {
								item.isSelect = true;
							}
						}
					}
					// Refresh or pull-down replaces the rows and resets the page to 1. Pull-up
					// appends the rows and takes its page from the event, so a page-3 response
					// sets discountPage to 3 and the next pull-up asks for 4. Other request types
					// leave the adapter as it is.
					switch (event.requestType) {
						case REQUEST_REFRESH:
						case REQUEST_PULL_DOWN:
							listView.setAdapter(discountAdapter);
							discountPage = 1;
							discountAdapter.setDiscounts(results);
							break;
						case REQUEST_PULL_UP:
							listView.setAdapter(discountAdapter);
							discountPage = event.page;
							discountAdapter.addDiscounts(results);
							break;
						default:
							break;
					}
				}else{
					// An empty page keeps the rows already shown. Only when the adapter is also
					// empty does emptyView with its title replace the loading view, and the top
					// view is told that the tab has no items.
					if(discountAdapter.isEmpty()){
						discountLoadingView.setVisibility(View.GONE);
						listView.setEmptyView(emptyView);
						emptyView.setTitle(getResources().getString(R.string.lbl_no_collection_discount));
						postUpdateTopView(TabType.TAB_DISCOUNT.ordinal(), false);
					}else{
						discountLoadingView.setVisibility(View.GONE);
						emptyView.setVisibility(View.GONE);
						postUpdateTopView(TabType.TAB_DISCOUNT.ordinal(), true);
					}
				}

			}
			
			
			
		}
	}

	/**
	 * Merchant counterpart of the discount handler, using merchantPage and the merchant adapter.
	 * discountLoadingView is the placeholder here as well.
	 */
	public void onEventMainThread(CollectionMerchantEvent event) {
		if (tabPosition == TabType.TAB_MERCHANT.ordinal()) {
			pullToRefreshListView.onRefreshComplete();
			if (event.errorCode == 0) {
				if (event.response == null) {
					return;
				}
				RespCollectionMerchantModel resp = event.response;
				if (resp.data.hasNext) {
					pullToRefreshListView.setMode(Mode.BOTH);
				} else {
					pullToRefreshListView.setMode(Mode.PULL_FROM_START);
				}
				ArrayList<UserCollectionMerchant> results = resp.data.list;
				if(results != null && !results.isEmpty()){
					discountLoadingView.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
					postUpdateTopView(TabType.TAB_MERCHANT.ordinal(), true);
					if (bottomBar.getVisibility() == View.VISIBLE) {
						for (UserCollectionMerchant item : results) {
							item.showDelete = true;
							if (selectAllCheckBox.isChecked()) {
								item.isSelect = true;
							}
						}
					}
					switch (event.requestType) {
						case REQUEST_REFRESH:
						case REQUEST_PULL_DOWN:
							listView.setAdapter(merchantAdapter);
							merchantPage = 1;
							merchantAdapter.setMerchants(results);
							break;
						case REQUEST_PULL_UP:
							listView.setAdapter(merchantAdapter);
							merchantPage = event.page;
							merchantAdapter.addMerchants(results);
							break;
						default:
							break;
					}
				}else{
					if(merchantAdapter.isEmpty()){
						discountLoadingView.setVisibility(View.GONE);
						// Swapping the empty view here makes the titled empty page show while the
						// merchant list has no rows.
						listView.setEmptyView(emptyView);
						emptyView.setTitle(getResources().getString(R.string.lbl_no_collection_merchant));
						postUpdateTopView(TabType.TAB_MERCHANT.ordinal(), false);
					}else{
						postUpdateTopView(TabType.TAB_MERCHANT.ordinal(), true);
						discountLoadingView.setVisibility(View.GONE);
						emptyView.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/**
	 * Handled by the merchant tab's view. Items are removed locally first, so the emptiness check
	 * below reflects the deletion before the reload response arrives. The reload follows the
	 * current tabPosition. The bottom bar is made invisible once nothing remains.
	 */
	public void onEventMainThread(DeleteCollectMerchantEvent event) {
		// The progress dialog is hidden before the tab check, so whichever view gets this event
		// closes it, whatever the result.
		if (loadingDlgManager != null)loadingDlgManager.hide();
		if (tabPosition == TabType.TAB_MERCHANT.ordinal()) {
			if (event.errorCode == 0) {
				merchantAdapter.removeMerchants(event.deletedIds);
				CustomToast.showToast(getResources().getString(R.string.cancel_order_successed));
				requestData(REQUEST_TYPE.REQUEST_PULL_DOWN);			//先请求未删除数据
				if(merchantAdapter.isEmpty()){
					discountLoadingView.setVisibility(View.GONE);
					listView.setEmptyView(emptyView);
					emptyView.setTitle(getResources().getString(R.string.lbl_no_collection_merchant));
					bottomBar.setVisibility(View.INVISIBLE);
					postUpdateTopView(TabType.TAB_MERCHANT.ordinal(), false);
				}else{
					discountLoadingView.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
					postUpdateTopView(TabType.TAB_MERCHANT.ordinal(), true);
				}
			} else {
				// On failure nothing is removed locally. LoginDataHelper turns the error code and
				// text into the toast message.
				CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(event.errorCode, event.errorMsg));
			}
		}
	}

	/**
	 * Removes deletedIds locally first, so the emptiness check below already reflects the
	 * deletion, then reloads page 1. When nothing remains, the bottom bar becomes INVISIBLE, which
	 * keeps its layout space, and the top view is told that the tab is empty.
	 */
	public void onEventMainThread(DeleteCollectDiscountEvent event) {
		if (loadingDlgManager != null)loadingDlgManager.hide();
		if (tabPosition == TabType.TAB_DISCOUNT.ordinal()) {
			if (event.errorCode == 0) {
				// Updates the shown rows at once; the page-1 reload that follows later replaces
				// them with the server's list.
				discountAdapter.removeDiscounts(event.deletedIds);
				CustomToast.showToast(getResources().getString(R.string.cancel_order_successed));
				requestData(REQUEST_TYPE.REQUEST_PULL_DOWN);
				if(discountAdapter.isEmpty()){
					discountLoadingView.setVisibility(View.GONE);
					listView.setEmptyView(emptyView);
					emptyView.setTitle(getResources().getString(R.string.lbl_no_collection_discount));
					bottomBar.setVisibility(View.INVISIBLE);
					postUpdateTopView(TabType.TAB_DISCOUNT.ordinal(), false);
				}else{
					discountLoadingView.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
					postUpdateTopView(TabType.TAB_DISCOUNT.ordinal(), true);
				}
			} else {
				CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(event.errorCode, event.errorMsg));
			}
		}
	}

	/**
	 * visible tells listeners whether the given tab now has items, true meaning it is not empty.
	 */
	private void postUpdateTopView(int position, boolean visible) {
		EventBus.getDefault().post(new CollectionUpdateTopViewEvent(position,visible));
	}
	
	

	@Override
	public void onClick(View v) {
		// Only the delete button acts. Clicks on the bottom bar itself fall to default and are
		// consumed with no action, because the bar has this click listener.
		switch (v.getId()) {
		//删除功能按钮
		case R.id.member_order_tv_pay:
			showDeleteDialog();
			break;
		default:
			break;
		}
	
	}
	
	//删除选中的收藏
	@Override
	public void onIdsSelected(String selectedIds) {
		// Called by the discount adapter. The id string is passed to HttpProcessManager as given,
		// and the dialog stays until a DeleteCollectDiscountEvent handler hides it.
		if (loadingDlgManager != null) loadingDlgManager.setStatusRes(LoadingDlgManager.STATUS_LOADING,R.string.waiting_to_send);
		HttpProcessManager.getInstance().deleteCollectDiscounts(selectedIds);
	}

	@Override
	public void onCountChanged(int count) {
		// Label example: a count of 2 gives the delete text followed by "(2)". A count of zero or
		// less shows the plain label.
		if (count <= 0) {
			deleteButton.setText(getResources().getString(R.string.delete_order));
		} else {
			deleteButton.setText(getResources().getString(R.string.delete_order) + "("+ count + ")");
		}
	}

	@Override
	public void onSelectAllChanged(boolean allChecked) {
		// Keeps the select-all box in step when the adapter's selection becomes full or stops
		// being full.
		selectAllCheckBox.setChecked(allChecked);
	}

	
	
	//删除选中的收藏
	@Override
	public void onMerchantIdsSelected(String selectedIds) {
		// Called by the merchant adapter. This and the other merchant callbacks mirror the discount
		// ones.
		if (loadingDlgManager != null) loadingDlgManager.setStatusRes(LoadingDlgManager.STATUS_LOADING,R.string.waiting_to_send);
		HttpProcessManager.getInstance().deleteCollectMerchants(selectedIds);

	}

	@Override
	public void onMerchantCountChanged(int count) {
		// The same label rule as onCountChanged, so both tabs share one delete button text.
		if (count <= 0) {
			deleteButton.setText(getResources().getString(R.string.delete_order));
		} else {
			deleteButton.setText(getResources().getString(R.string.delete_order) + "("+ count + ")");
		}
		
	}

	@Override
	public void onMerchantSelectAllChanged(boolean allChecked) {
		// The merchant tab's counterpart of onSelectAllChanged for the shared select-all box.
		selectAllCheckBox.setChecked(allChecked);
	}
	
}
