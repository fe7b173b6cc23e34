/*
 * Shows the merchant behind the WiFi network currently in use: an ad pager, a brand pager, up to
 * three discount and hire rows each, and a member-card strip. checkRequest reads the shown network
 * from LoginDataHelper, drops the held reply when the BSSID changes, and hands a RefreshRunnable
 * to the HTTP executor. onEventMainThread(MerchantLinkedWiFiEvent) renders a reply only when its
 * merchant id matches the one checkRequest last stored. Login and become-member events run
 * checkRequest again. The click handlers open detail, "more", login and member pages from the held
 * reply and the member fields copied out of it.
 */
package com.selnerex.pages.merchant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.discount.event.BecomeMemberEvent;
import com.selnerex.pages.login.event.LoginEvent;
import com.selnerex.pages.login.model.UserMember;
import com.selnerex.pages.merchant.activity.MerchantDiscountDetailActivity;
import com.selnerex.pages.merchant.activity.MerchantHireDetailActivity;
import com.selnerex.pages.merchant.activity.MerchantNoWiFiActivity;
import com.selnerex.pages.merchant.activity.MoreMerchantDiscountActivity;
import com.selnerex.pages.merchant.activity.MoreMerchantHireActivity;
import com.selnerex.pages.merchant.adapter.MerchantDiscountAdapter;
import com.selnerex.pages.merchant.adapter.MerchantDiscountAdapter.OnMerchantDiscountItemClickListener;
import com.selnerex.pages.merchant.adapter.MerchantHireAdapter;
import com.selnerex.pages.merchant.adapter.MerchantHireAdapter.OnMerchantHireItemClickListener;
import com.selnerex.pages.merchant.event.DoCollectMerchantEvent;
import com.selnerex.pages.merchant.event.MerchantLinkedWiFiEvent;
import com.selnerex.pages.merchant.model.DiscountData;
import com.selnerex.pages.merchant.model.HireData;
import com.selnerex.pages.merchant.model.MerchantLinkedWiFiResp;
import com.selnerex.pages.merchant.model.MerchantLinkedWiFiResp.Data.Advertise;
import com.selnerex.pages.merchant.model.MerchantLinkedWiFiResp.Data.LinkedWifiBrand;
import com.selnerex.pages.merchant.model.ShareData;
import com.selnerex.pages.merchant.view.MerchantViewPagerMidContainer;
import com.selnerex.pages.merchant.view.MerchantViewPagerTopContainer;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.CustomToast;
import com.selnerex.util.EBConstant;
import com.selnerex.util.EBEmptyView;
import com.selnerex.util.EBEmptyView.OnRetryListener;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginLog;
import com.selnerex.util.LoginUtil;
import com.selnerex.util.ViewUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 商家已适配的wifi的fragment
 */
public class MerchantLinkedWiFiFragment extends BaseFragment implements
		View.OnClickListener, MerchantDiscountAdapter.OnMerchantDiscountItemClickListener,
		MerchantHireAdapter.OnMerchantHireItemClickListener, EBEmptyView.OnRetryListener
{
	private Activity activity;
	/**
	 * The member's ismember value from the last reply; 1 picks the check-member style, and it is
	 * passed on to openMemberDetail.
	 */
	private int memberFlag;
	private ShareData shareData;
	private RelativeLayout brandLayout;
	private MerchantViewPagerTopContainer adPager;
	private MerchantViewPagerMidContainer brandPager;
	private ListView discountList;
	private MerchantHireAdapter hireAdapter;
	/**
	 * Last accepted reply. Null means nothing is shown yet for the current BSSID; item clicks and
	 * the "more" pages read it.
	 */
	private MerchantLinkedWiFiResp response;
	private RelativeLayout memberLayout;
	// 折扣更多，和求职更多的部分
	private RelativeLayout discountMoreLayout;
	private RelativeLayout hireMoreLayout;
	/**
	 * Tapping this collects the merchant, or opens login first when no user is logged in.
	 */
	private FrameLayout refreshLayout;
	private ImageView headerImage;
	// 店名的视图
	private TextView firmNameView;
	// 会员的折扣
	private TextView discountText;
	private Button memberButton;
	// 商家店铺信息的空视图
	private EBEmptyView emptyView;
	private ScrollView scrollView;
	private FrameLayout noWiFiLayout;
	/**
	 * Stays null until onCreateView, and checkRequest returns early while it is null.
	 */
	private View rootView = null;
	// 会员信息存储
	private String memberFirm = null;
	private String memberTel = null;
	private String memberAddress = null;
	private String memberNo = null;
	private ShowWiFiData wifiData;
	/**
	 * merchantId, ssid and bssid are copied from the shown network on each checkRequest; bssid
	 * detects a network change and merchantId filters reply events.
	 */
	String merchantId;
	String ssid;
	String bssid;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registered from onCreate until onDestroy, so the handlers also run while the fragment is
		// hidden or paused.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater
				.inflate(R.layout.activity_merchant, container, false);
		return rootView;
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	private MerchantDiscountAdapter discountAdapter;

	@Override
	public void onViewCreated(android.view.View view, Bundle savedInstanceState)
	{

		super.onViewCreated(view, savedInstanceState);
		// initViews must run first because checkRequest and the event handlers touch emptyView,
		// the adapters and the sections.
		initViews();
		checkRequest(false);
	}

	private RelativeLayout adLayout;
	private LinearLayout discountSection;
	private LinearLayout hireSection;

	/**
	 * Binds every view and makes this fragment the listener for the no-WiFi, collect, "more" and
	 * member clicks, and for the empty view's retry.
	 */
	private void initViews()
	{
		adLayout = (RelativeLayout) rootView.findViewById(R.id.ad_layout);
		brandLayout = (RelativeLayout) rootView.findViewById(R.id.logoo_layout);
		noWiFiLayout = (FrameLayout) rootView.findViewById(R.id.nowifi_layout);
		refreshLayout = (FrameLayout) rootView.findViewById(R.id.frame_layout);
		headerImage = (ImageView) rootView.findViewById(R.id.img_header);
		noWiFiLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		headerImage.setImageResource(R.drawable.ic_wifi);
		firmNameView = (TextView) rootView.findViewById(R.id.txt_firm_name);
		discountSection = (LinearLayout)rootView.findViewById(R.id.discount_section);
		hireSection = (LinearLayout)rootView.findViewById(R.id.recruitment_section);
		
		
		// Placeholder firm name, kept until a matching reply sets the real one.
		firmNameView.setText(getResources().getString(
				R.string.merchant_lable_no_wlan));
		adPager = (MerchantViewPagerTopContainer) rootView
				.findViewById(R.id.ad_icons);
		brandPager = (MerchantViewPagerMidContainer) rootView
				.findViewById(R.id.logo_icons);
		discountList = (ListView) rootView.findViewById(R.id.lst_discount);
		hireList = (ListView) rootView.findViewById(R.id.lst_hire);
		discountMoreLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_discount_more);
		hireMoreLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_hire_more);
		discountMoreLayout.setOnClickListener(this);
		hireMoreLayout.setOnClickListener(this);
		memberLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_member);
		discountText = (TextView) rootView.findViewById(R.id.txt_discount);
		memberButton = (Button) rootView.findViewById(R.id.btn_favariate);
		memberButton.setOnClickListener(this);
		// The adapters get this fragment as listener, so row taps reach onDiscountItemClick and
		// onHireItemClick.
		discountAdapter = new MerchantDiscountAdapter(getActivity(), this);
		hireAdapter = new MerchantHireAdapter(getActivity(), this);
		discountList.setAdapter(discountAdapter);
		hireList.setAdapter(hireAdapter);
		emptyView = (EBEmptyView) rootView.findViewById(R.id.empty);
		emptyView.setOnRetryListener(this);
		scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Auto-scroll is tied to the resumed state; onPause stops both pagers again.
		adPager.startAutoScroll();
		brandPager.startAutoScroll();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		adPager.stopAutoScroll();
		brandPager.stopAutoScroll();
	}

	private ListView hireList;

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 检查是否要读接口
	 * 
	 */
	public void checkRequest(boolean showLoading)
	{
		LoginLog.writeLog("in checkRequest ");
		// Before its views exist this fragment can't show the answer: onViewCreated asks again.
		if (rootView == null)
		{
			return;
		}
		wifiData = LoginDataHelper.getInstance().getShowWiFi();
		// Case-insensitive compare with the last seen BSSID. On the first call bssid is still
		// null, so any non-empty BSSID counts as a change.
		if (wifiData != null && !TextUtils.isEmpty(wifiData.getBssid())
				&& !wifiData.getBssid().equalsIgnoreCase(bssid))
		{
			// 重置对象
			response = null;
		}
		// 基础数据的初始化
		bssid = (wifiData == null) ? null : wifiData.getBssid();
		ssid = (wifiData == null) ? null : wifiData.getSsid();
		merchantId = (wifiData == null) ? null : wifiData.getMerchantId();

		// All three values are needed for a request; otherwise the method returns and leaves the
		// current views unchanged.
		if (wifiData == null || TextUtils.isEmpty(bssid)
				|| TextUtils.isEmpty(ssid) || TextUtils.isEmpty(merchantId))
		{
			return;
		}
		if (showLoading)
		{
			showDefaultLoading(getActivity());
		}
		// The empty view is switched to state 1 only when no reply is held; a refresh over held
		// content leaves that content visible.
		if (response == null)
		{
			if (emptyView != null)
			{
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setState(1, null);
			}
		}
		// The request runs on the HTTP executor, off the main thread.
		HttpProcessManager.getInstance().getExecutor().execute(new RefreshRunnable(this));
	}

	/**
	 * 事件的回调方法修改视图
	 * 
	 * @param event
	 */
	public void onEventMainThread(MerchantLinkedWiFiEvent event)
	{
		// The loading dialog is hidden for every reply, even one that is then ignored.
		hideLoading();
		MerchantLinkedWiFiResp response = event.response;
		// Only a reply with data for the current merchant is rendered. A reply for an earlier
		// network's merchant falls through to the else branches, which act only when nothing is
		// held.
		if (response != null && response.data != null
				&& !TextUtils.isEmpty(event.merchantId)
				&& event.merchantId.equalsIgnoreCase(merchantId))
		{
			// With no reply held, this is the first render for this network, so rows left over
			// from the previous merchant are cleared first.
			if (this.response == null)
			{
				discountAdapter.clear();
				hireAdapter.clear();
			}

			// Stays true unless at least one of discounts, hires, ads or brands has content; then
			// the empty view is shown over the scroll view with the empty tip.
			boolean noData = true;
			emptyView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);

			this.response = response;

			// 商家的名字显示
			firmNameView.setText(response.data.firm);
			ArrayList<MerchantLinkedWiFiResp.Data.Advertise> advertises = response.data.ad_json;
			ArrayList<MerchantLinkedWiFiResp.Data.LinkedWifiBrand> linkedWifiBrandsImages = response.data.brand_json;
			// 显示是否有更多的按钮
			if (response.data.discount.size() > 3)
			{
				// 只保留三组数据
				ArrayList<DiscountData> discountTops = new ArrayList<DiscountData>();
				for (int i = 0; i < 3; i++)
				{
					discountTops.add(response.data.discount.get(i));
				}
				discountAdapter.setDiscounts(discountTops);
				discountMoreLayout.setVisibility(View.VISIBLE);
			} else
			{
				discountAdapter.setDiscounts(response.data.discount);
				discountMoreLayout.setVisibility(View.GONE);
			}

			if (response.data.hire.size() > 3)
			{
				ArrayList<HireData> hireTops = new ArrayList<HireData>();
				for (int i = 0; i < 3; i++)
				{
					hireTops.add(response.data.hire.get(i));
				}
				hireAdapter.setHires(hireTops);
				hireMoreLayout.setVisibility(View.VISIBLE);
			} else
			{
				hireAdapter.setHires(response.data.hire);
				hireMoreLayout.setVisibility(View.GONE);
			}

			// 优惠或求职为空的时候
			if (discountAdapter.isEmpty())
			{
				discountSection.setVisibility(View.GONE);
			} else
			{
				noData = false;
				discountSection.setVisibility(View.VISIBLE);
			}

			if (hireAdapter.isEmpty())
			{
				hireSection.setVisibility(View.GONE);
			} else
			{
				hireSection.setVisibility(View.VISIBLE);
				noData = false;
			}

			// The lists sit inside a ScrollView, so each one is sized to its full content instead
			// of scrolling itself.
			ViewUtil.setListViewHeightToContent(discountList);
			ViewUtil.setListViewHeightToContent(hireList);

			// 更新广告图和商家广告图
			if (advertises != null)
			{
				ArrayList<String> imgUrls = new ArrayList<String>();
				ArrayList<String> imgDesc = new ArrayList<String>();
				for (MerchantLinkedWiFiResp.Data.Advertise adver : advertises)
				{
					imgUrls.add(adver.pic);
					imgDesc.add(adver.desc);
				}

				adPager.setData(getActivity(), 0.667, imgUrls, imgDesc,
						new AdPageClickListener(this, imgUrls, imgDesc));
				// Pagers scroll only while resumed: onResume starts them.
				if (isResumed())
				{
					adPager.startAutoScroll();
				}
			}
			// 显示会员卡的优惠和折扣的标签
			if (event.response.data.member != null
					&& !event.response.data.member.equals(""))
			{
				memberLayout.setVisibility(View.VISIBLE);
				memberDiscount = event.response.data.member.discount;
				memberDetail = event.response.data.member.detail;
				memberNo = event.response.data.member.no;
				memberFirm = event.response.data.member.firm;
				memberTel = event.response.data.member.tel;
				memberAddress = event.response.data.member.address;
				discountText.setText(getResources().getString(
						R.string.merchant_lable_member_discount)
						+ memberDiscount + "折优惠");
				
				// 会员标签的显示
				memberFlag = event.response.data.member.ismember;
				// Any value other than 1 shows the add-member label in red; 1 shows the
				// check-member label in the dark style.
				if (memberFlag != 1)
				{
					memberButton.setText(getResources().getString(
							R.string.merchant_lable_add_member));
					memberButton.setTextColor(getResources().getColor(
							R.color.button_txt_red));
					memberButton
							.setBackgroundResource(R.drawable.btn_normal_bg);
					memberButton.setPadding(12, 9, 12, 9);
				} else
				{

					memberButton.setText(getResources().getString(
							R.string.merchant_lable_check_member));
					memberButton.setTextColor(getResources().getColor(
							R.color.bg_list_black));
					memberButton
							.setBackgroundResource(R.drawable.btn_dark_normal_bg);
					memberButton.setPadding(12, 9, 12, 9);
				}
			} else
			{
				memberLayout.setVisibility(View.GONE);
			}

			// 更新商家logo
			if (linkedWifiBrandsImages != null)
			{

				ArrayList<String> imgUrls = new ArrayList<String>();
				ArrayList<String> imgDesc = new ArrayList<String>();
				for (MerchantLinkedWiFiResp.Data.LinkedWifiBrand linkedWifiBrand : linkedWifiBrandsImages)
				{
					imgUrls.add(linkedWifiBrand.pic);
					imgDesc.add(linkedWifiBrand.desc);
				}
				brandPager.setData(getActivity(), 0.625, imgUrls, imgDesc,
						new BrandPageClickListener(this, imgUrls, imgDesc));
				if (isResumed())
				{
					brandPager.startAutoScroll();
				}
			}

			// Visibility depends on whether the list is empty; the pager above is updated only
			// when the list is not null.
			if (advertises == null || advertises.isEmpty())
			{
				adLayout.setVisibility(View.GONE);
			} else
			{
				noData = false;
				adLayout.setVisibility(View.VISIBLE);
			}

			if (linkedWifiBrandsImages == null || linkedWifiBrandsImages.isEmpty())
			{
				brandPager.setVisibility(View.GONE);
				brandLayout.setVisibility(View.GONE);
			} else
			{
				noData = false;
				brandPager.setVisibility(View.VISIBLE);
				brandLayout.setVisibility(View.VISIBLE);
			}

			if (noData)
			{
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setState(3, getResources()
						.getString(R.string.merchant_empty_tip));
			}

		} else if (response == null && this.response == null)
		{
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setState(2, null);
		}else if(response!=null && response.data == null&&this.response == null){
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setState(3, getResources().getString(R.string.merchant_empty_tip));
		}
	}

	public void onEventMainThread(BecomeMemberEvent event)
	{
		// Only type 0 reloads the merchant, so the member strip reflects the new membership; other
		// types are ignored.
		if (event.type == 0)
		{
			checkRequest(false);
		}

	}

	/**
	 * Reads response.data, so it does nothing while no reply is held: a new network drops the reply
	 * and the lists keep the old merchant's rows until the next one.
	 */
	@Override
	public void onDiscountItemClick(int position, DiscountData discount)
	{

		if (response == null)
		{
			return;
		}
		// The share payload is built from the tapped discount's pictures, title and actual price,
		// and is passed to the detail page.
		shareData = new ShareData(discount.pictures, discount.title,
				discount.actual_price);
		MerchantDiscountDetailActivity.open(getActivity(), discount.url,
				response.data.lati, response.data.lng, response.data.firm,
				discount.id, discount.csphone, shareData);
	}

	@Override
	public void onHireItemClick(int position, HireData hire)
	{

		// Same guard as the discount tap, because the detail page needs the location and firm name
		// from the held reply.
		if (response == null)
		{
			return;
		}
		MerchantHireDetailActivity.open(getActivity(), hire.url,
				response.data.lati, response.data.lng, response.data.firm,
				hire.tel);
	}

	public void onEventMainThread(final DoCollectMerchantEvent event)
	{
		hideLoading();
		// Code 0 shows the fixed success text; any other code shows the message LoginDataHelper
		// resolves from the code and the server message.
		if (event.resultCode == 0)
		{
			CustomToast.showToast(getString(R.string.merchant_collect_success));
		} else
		{
			CustomToast.showToast(LoginDataHelper.getInstance()
					.resolveResponseMessage(event.resultCode, event.message));
		}
	}

	/**
	 * 登录成功的回调
	 * 
	 * @param event
	 */
	public void onEventMainThread(LoginEvent event)
	{
		// After a successful login the merchant is fetched again, so the member state reflects the
		// logged-in user.
		if (event.resultCode == 0)
		{
			checkRequest(false);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.nowifi_layout:
			MerchantNoWiFiActivity.start(getActivity());
			break;
		case R.id.frame_layout:
			// Collecting needs a logged-in user; with no merchant id yet, the tap does nothing.
			if (!LoginDataHelper.getInstance().isUserLoggedIn())
			{
				LoginUtil.startUserActivity(getActivity(),
						EBConstant.UserFlag.USER_LOGIN.toString());
			} else if (!TextUtils.isEmpty(merchantId))
			{
				showDefaultLoading(getActivity());
				HttpProcessManager.getInstance().collectMerchant(merchantId);
			}
			break;
		case R.id.btn_favariate:
			openMemberDetail(memberFlag);
			break;
		case R.id.layout_discount_more:
			// Both "more" pages get the whole held reply, so they can list every row beyond the
			// three shown inline.
			MoreMerchantDiscountActivity.start(getActivity(), response);
			break;
		case R.id.layout_hire_more:
			MoreMerchantHireActivity.start(getActivity(), response);
			break;
		}
	}

	private String memberDiscount = null;
	private String memberDetail = null;
	private String memberExtra = null;

	/**
	 * Builds the member card from the fields copied out of the last reply with member data; they
	 * stay null until such a reply arrives.
	 */
	private void openMemberDetail(int ismember)
	{
		UserMember userMember = new UserMember(memberFirm, memberTel,
				memberAddress, memberNo, memberDiscount, memberDetail,
				memberExtra);
		LoginUtil.startUserActivityWithMerchant(getActivity(),
				EBConstant.UserFlag.MEMBER_DETAIL.toString(), userMember, 0, merchantId,
				ismember);
	}

	@Override
	public void onRetry()
	{
		// A retry, unlike the automatic loads, shows the loading dialog.
		checkRequest(true);
	}
}
