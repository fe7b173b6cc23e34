/*
 * Shows one merchant's page: an ad pager and a brand pager, up to three discounts and three job
 * offers, a member section and a collect button. The page is built from a MerchantLinkedWiFiEvent
 * that answers requestMerchantList for the merchant ID, SSID and BSSID taken from the arguments.
 * Data is requested on the first onResume, and again on retry, after a successful login and after
 * a BecomeMemberEvent of type 0. The last answer that carried data is kept in response; item
 * clicks and the more buttons read it, and it decides whether a failed reload shows an empty state
 * or keeps the current content. Collect results come back as DoCollectMerchantEvent and end in a
 * toast. ScrollToTopRunnable resets the scroll view whenever the fragment is hidden or shown.
 */
package com.selnerex.pages.merchant.fragment;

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
import com.selnerex.common.run.MainThreadHandler;
import com.selnerex.pages.discount.event.BecomeMemberEvent;
import com.selnerex.pages.login.event.LoginEvent;
import com.selnerex.pages.login.model.UserMember;
import com.selnerex.pages.merchant.activity.MerchantDiscountDetailActivity;
import com.selnerex.pages.merchant.activity.MerchantHireDetailActivity;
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
import com.selnerex.util.BaseFragment;
import com.selnerex.util.CustomToast;
import com.selnerex.util.EBConstant;
import com.selnerex.util.EBEmptyView;
import com.selnerex.util.EBEmptyView.OnRetryListener;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginUtil;
import com.selnerex.util.ViewUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Serves as click listener for the back, collect, more and member buttons, as item listener for
 * both adapters and as retry listener for the empty view.
 */
public class MerchantOfficialFragment extends BaseFragment implements
        View.OnClickListener, MerchantDiscountAdapter.OnMerchantDiscountItemClickListener,
        MerchantHireAdapter.OnMerchantHireItemClickListener, EBEmptyView.OnRetryListener
{

    /**
     * 根对象
     */
    private View rootView = null;

    /**
     * 商家广告容器
     */
    private RelativeLayout adContainer;

    /**
     * 品牌广告容器
     */
    private RelativeLayout brandContainer;

    /**
     * 顶部ViewPager容器
     */
    private MerchantViewPagerTopContainer adPager;

    /**
     * 中部品牌
     */
    private MerchantViewPagerMidContainer brandPager;

    /**
     * 采集按钮
     */
    private FrameLayout collectButton;

    /**
     * 采集按钮图标
     */
    private ImageView collectIcon;

    /**
     * 返回按钮
     */
    private FrameLayout backButton;

    /**
     * 标题View
     */
    private TextView titleView;

    /**
     * SSID
     */
    private String ssid;

    /**
     * BSSID
     */
    private String bssid;

    /**
     * 商家ID
     */
    private String merchantId;

    /**
     * 会员状态
     */
    private int memberStatus;

    /**
     * 商家会员详情
     */
    private String memberFirm = null;
    /**
     * Member details copied from the last answer's member block and packed into a UserMember when
     * the member button is clicked.
     */
    private String memberTel = null;
    private String memberAddress = null;
    private String memberNo = null;
    private String memberDiscount = null;
    private String memberDetail = null;
    private String memberRemark = null;

    /**
     * 拿到数据之前显示的缺省界面
     */
    private EBEmptyView emptyView;

    /**
     * 最顶部ScrollView
     */
    ScrollView scrollView;

    /**
     * 优惠布局
     */
    private LinearLayout discountSection;

    /**
     * 招聘部分布局
     */
    private LinearLayout hireSection;

    /**
     * 全局LayoutId
     */
    private static final int layoutId = R.layout.fragment_merchant_official;

    /**
     * 优惠List
     */
    private ListView discountList;
    /**
     * Holds at most three discounts; the rest are reached through MoreMerchantDiscountActivity.
     */
    private MerchantDiscountAdapter discountAdapter;

    /**
     * 招聘List
     */
    private ListView hireList;
    /**
     * Holds at most three job offers; the rest are reached through MoreMerchantHireActivity.
     */
    private MerchantHireAdapter hireAdapter;

    /**
     * 查看更多优惠按钮
     */
    private RelativeLayout moreDiscountButton;

    /**
     * 查看更多招聘按钮
     */
    private RelativeLayout moreHireButton;

    /**
     * 会员容器
     */
    private RelativeLayout memberContainer;

    /**
     * 会员折扣
     */
    private TextView discountText;

    /**
     * 会员开通或查看
     */
    private Button memberButton;

    /**
     * 待分享的数据
     */
    private ShareData shareData;

    /**
     * The last answer that carried data. It is null until the first such answer and is not
     * replaced by a reload that brings no data.
     */
    private MerchantLinkedWiFiResp response;

    /**
     * Limits the automatic load to the first onResume, so coming back from another screen keeps
     * the content shown.
     */
    private boolean firstResume = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle saveBundle)
    {
        initArguments();
        rootView = inflater.inflate(layoutId, container, false);
        EventBus.getDefault().register(this);
        initViews();
        return rootView;
    }

    /**
     * 初始化参数
     */
    private void initArguments()
    {
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // A missing key leaves its field null; with no merchant ID the collect button does
            // nothing.
            ssid = arguments.getString("com.selnerex.KEY_SSID");
            bssid = arguments.getString("com.selnerex.KEY_BSSID");
            merchantId = arguments.getString("com.selnerex.KEY_MERCHANT_ID");
        }
    }

    /**
     * 初始化用户界面
     */
    private void initViews()
    {
        adContainer = (RelativeLayout) rootView
                .findViewById(R.id.merchant_official_main_top_ad_container);
        brandContainer = (RelativeLayout) rootView
                .findViewById(R.id.merchant_official_main_mid_ad_container);
        backButton = (FrameLayout) rootView
                .findViewById(R.id.sub_fragment_left_button);
        collectButton = (FrameLayout) rootView
                .findViewById(R.id.merchant_official_main_collect_button);
        collectIcon = (ImageView) rootView
                .findViewById(R.id.merchant_official_main_collect_icon);
        backButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        collectIcon.setImageResource(R.drawable.ic_collect);
        titleView = (TextView) rootView
                .findViewById(R.id.sub_fragment_title);
        discountSection = (LinearLayout) rootView
                .findViewById(R.id.merchant_discount_container);
        hireSection = (LinearLayout) rootView
                .findViewById(R.id.merchant_hire_container);
        titleView.setText(getResources().getString(R.string.merchant_title));
        adPager = (MerchantViewPagerTopContainer) rootView
                .findViewById(R.id.merchant_official_main_top_pager);

        brandPager = (MerchantViewPagerMidContainer) rootView
                .findViewById(R.id.merchant_official_main_mid_pager);
        discountList = (ListView) rootView
                .findViewById(R.id.merchant_discount_list);
        hireList = (ListView) rootView.findViewById(R.id.merchant_hire_list);
        moreDiscountButton = (RelativeLayout) rootView
                .findViewById(R.id.merchant_more_discount_container);
        moreHireButton = (RelativeLayout) rootView
                .findViewById(R.id.merchant_more_hire_container);
        moreDiscountButton.setOnClickListener(this);
        moreHireButton.setOnClickListener(this);
        // Both adapters report item clicks back to this fragment.
        discountAdapter = new MerchantDiscountAdapter(getActivity(), this);
        hireAdapter = new MerchantHireAdapter(getActivity(), this);
        discountList.setAdapter(discountAdapter);
        hireList.setAdapter(hireAdapter);
        memberContainer = (RelativeLayout) rootView
                .findViewById(R.id.merchant_vip_container);
        discountText = (TextView) rootView
                .findViewById(R.id.merchant_vip_discount);
        memberButton = (Button) rootView.findViewById(R.id.merchant_vip_button);
        memberButton.setOnClickListener(this);
        emptyView = (EBEmptyView) rootView
                .findViewById(R.id.merchant_official_empty_view);
        emptyView.setOnRetryListener(this);
        scrollView = (ScrollView) rootView
                .findViewById(R.id.merchant_official_main_scrollview);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Auto scroll runs only between onResume and onPause; the event handler also starts it
        // after new data arrives.
        adPager.startAutoScroll();
        brandPager.startAutoScroll();
        if (firstResume)
        {
            // The views exist by now, since onCreateView runs before onResume.
            loadData();
            firstResume = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // scrollView is null until onCreateView has run.
        if (scrollView != null)
        {
            new MainThreadHandler();
            // Posting runs the scroll later on the main thread instead of inside this callback; it
            // happens on every hide and every show.
            MainThreadHandler.post(new ScrollToTopRunnable(this));
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        adPager.stopAutoScroll();
        brandPager.stopAutoScroll();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRetry()
    {
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData()
    {
        // The loading dialog is shown on each load, but the empty view's state 1 appears only
        // while nothing has loaded yet.
        showDefaultLoading(getActivity());
        if (null == response && emptyView != null)
        {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setState(1, null);
        }
        // Always asks for page 1 as a refresh; this screen does no paging.
        HttpProcessManager.getInstance().requestMerchantList(false, merchantId, ssid, bssid, 1,
                EBConstant.REQUEST_TYPE.REQUEST_REFRESH);
    }

    /**
     * Handles Merchant WIFI response event.
     *
     */
    public void onEventMainThread(MerchantLinkedWiFiEvent event)
    {
        // Every outcome ends the loading dialog, so it is hidden before any return.
        hideLoading();

        MerchantLinkedWiFiResp fetchResult = event.response;

        // First time loading
        if (null == fetchResult && null == response)
        {
            // Nothing has been shown yet and no answer arrived, so the empty view takes state 2.
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setState(2, null);
            return;
        }

        // An answer without data, before anything was shown, gives state 3 with the empty-data
        // text.
        if (null != fetchResult && null == fetchResult.data && null == response)
        {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setState(3,
                    getResources().getString(R.string.empty_data));
            return;
        }

        // Keep the content already shown when a reload brings no data
        if (null == fetchResult || null == fetchResult.data)
        {
            return;
        }

        // Cleared by any visible discount, hire, ad or brand section; the member section does not
        // count.
        boolean emptyData = true;

        // The scroll view is shown before binding; the empty view can come back at the end if
        // every counted section is empty.
        emptyView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        // Stored before the adapters get items, so any item click already finds response set.
        response = fetchResult;

        titleView.setText(fetchResult.data.firm);

        ArrayList<MerchantLinkedWiFiResp.Data.Advertise> adData = fetchResult.data.ad_json;

        ArrayList<MerchantLinkedWiFiResp.Data.LinkedWifiBrand> brandData = fetchResult.data.brand_json;

        // 绑定优惠数据
        if (fetchResult.data.discount.size() > 3)
        {
            // Shows at most three items. With five discounts the first three are shown and the
            // more button appears; with three or fewer, all are shown and the button is hidden.
            // data.discount must be non-null here.
            ArrayList<DiscountData> discountDataList = new ArrayList<DiscountData>();
            for (int i = 0; i < 3; i++)
            {
                discountDataList.add(fetchResult.data.discount.get(i));
            }
            discountAdapter.setDiscounts(discountDataList);
            moreDiscountButton.setVisibility(View.VISIBLE);
        }
        else
        {
            discountAdapter.setDiscounts(fetchResult.data.discount);
            moreDiscountButton.setVisibility(View.GONE);
        }

        // 绑定招聘数据
        if (fetchResult.data.hire.size() > 3)
        {
            // The same three-item cut as for discounts; data.hire must be non-null.
            ArrayList<HireData> hireDataList = new ArrayList<HireData>();
            for (int i = 0; i < 3; i++)
            {
                hireDataList.add(fetchResult.data.hire.get(i));
            }
            hireAdapter.setHires(hireDataList);
            moreHireButton.setVisibility(View.VISIBLE);
        }
        else
        {
            hireAdapter.setHires(fetchResult.data.hire);
            moreHireButton.setVisibility(View.GONE);
        }

        // Section visibility follows what the adapter ended up with after the cut above.
        if (discountAdapter.isEmpty())
        {
            discountSection.setVisibility(View.GONE);
        }
        else
        {
            discountSection.setVisibility(View.VISIBLE);
            emptyData = false;
        }

        if (hireAdapter.isEmpty())
        {
            hireSection.setVisibility(View.GONE);
        }
        else
        {
            hireSection.setVisibility(View.VISIBLE);
            emptyData = false;
        }

        // Called after both adapters were filled, so the sizing sees the new rows.
        ViewUtil.setListViewHeightToContent(discountList);
        ViewUtil.setListViewHeightToContent(hireList);

        // 绑定顶部ViewPager数据
        if (null != adData)
        {
            // Pictures and descriptions are built in the same order, so index i in each belongs to
            // the same ad; the click launcher gets these same lists.
            ArrayList<String> adPictures = new ArrayList<String>();
            ArrayList<String> adDescriptions = new ArrayList<String>();
            for (MerchantLinkedWiFiResp.Data.Advertise ad : adData)
            {
                adPictures.add(ad.pic);
                adDescriptions.add(ad.desc);
            }
            adPager.setData(getActivity(), 0.667, adPictures, adDescriptions,
                    new ImageDetailLauncherLarge(this, adPictures, adDescriptions));
            adPager.startAutoScroll();
        }

        // 绑定会员数据
        if (event.response.data.member != null
                && !event.response.data.member.equals(""))
        {
            // event.response is fetchResult, so the member fields come from the answer just
            // stored.
            memberContainer.setVisibility(View.VISIBLE);
            memberDiscount = event.response.data.member.discount;
            memberDetail = event.response.data.member.detail;
            memberNo = event.response.data.member.no;
            memberFirm = event.response.data.member.firm;
            memberTel = event.response.data.member.tel;
            memberAddress = event.response.data.member.address;

            // The text joins the resource string, the discount value and a fixed suffix, in that
            // order.
            discountText.setText(getResources().getString(
                    R.string.merchant_discount_text)
                    + memberDiscount + "折优惠");
            memberStatus = event.response.data.member.ismember;
            // Only ismember 1 gets merchant_look_text, white text and the red button. Every other
            // value gets merchant_join_text in the grey framed style.
            if (memberStatus != 1)
            {
                memberButton.setText(getResources().getString(
                        R.string.merchant_join_text));
                memberButton.setTextColor(getResources().getColor( R.color.transparent_blue));
                memberButton.setBackgroundResource(R.drawable.grey_rectangle_corner_frame);
                // Padding is set after the background because setting a background drawable can
                // replace the view's padding; the values are raw pixels.
                memberButton.setPadding(12, 9, 12, 9);
            }
            else
            {
                memberButton.setText(getResources().getString(
                        R.string.merchant_look_text));
                memberButton.setTextColor(getResources().getColor(
                        R.color.white_ffffff));
                memberButton.setBackgroundResource(R.drawable.red_round_button);
                memberButton.setPadding(12, 9, 12, 9);
            }
        }
        else
        {
            memberContainer.setVisibility(View.GONE);
        }

        // 绑定品牌数据
        if (null != brandData)
        {
            // Built the same way as the ad lists, but with the brand launcher.
            ArrayList<String> brandPictures = new ArrayList<String>();
            ArrayList<String> brandDescriptions = new ArrayList<String>();

            for (MerchantLinkedWiFiResp.Data.LinkedWifiBrand brand : brandData)
            {
                brandPictures.add(brand.pic);
                brandDescriptions.add(brand.desc);
            }
            brandPager.setData(getActivity(), 0.625, brandPictures,
                    brandDescriptions, new ImageDetailLauncherSmall(this,
                            brandPictures, brandDescriptions));
            brandPager.startAutoScroll();
        }

        // Ad and brand visibility is decided after binding, so an empty list still reaches setData
        // but its section is hidden.
        if (null == adData || adData.isEmpty())
        {
            adContainer.setVisibility(View.GONE);
        }
        else
        {
            adContainer.setVisibility(View.VISIBLE);
            emptyData = false;
        }

        // 判断商家品牌是否显示
        if (null == brandData || brandData.isEmpty())
        {
            // For brands both the pager and the container are hidden, while the ads hide only
            // their container.
            brandPager.setVisibility(View.GONE);
            brandContainer.setVisibility(View.GONE);
        }
        else
        {
            brandPager.setVisibility(View.VISIBLE);
            brandContainer.setVisibility(View.VISIBLE);
            emptyData = false;
        }

        // When every counted section is empty, the empty view shows state 3 while the scroll view
        // also stays visible.
        if (emptyData)
        {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setState(3,
                    getResources().getString(R.string.empty_data));
        }

    }

    /**
     * DiscountAdapter 点击
     *
     * @param data
     */
    @Override
    public void onDiscountItemClick(int position, DiscountData data)
    {
        // Share data comes from the clicked discount. Location and firm come from the stored
        // response, which is set before any item can exist.
        shareData = new ShareData(data.pictures, data.title, data.actual_price);
        MerchantDiscountDetailActivity.open(getActivity(), data.url,
                response.data.lati, response.data.lng, response.data.firm,
                data.id, data.csphone, shareData);
    }

    /**
     * HireAdapter 点击
     *
     * @param data
     */
    @Override
    public void onHireItemClick(int position, HireData data)
    {
        // Uses the same stored response fields as discount clicks, plus the job's phone number.
        MerchantHireDetailActivity.open(getActivity(), data.url,
                response.data.lati, response.data.lng, response.data.firm,
                data.tel);
    }

    /**
     * 打开会员详情
     */
    private void openMemberDetail(int memberStatus)
    {
        // Builds the member from the fields saved from the last answer; memberStatus passes that
        // answer's ismember value on.
        UserMember member = new UserMember(memberFirm, memberTel,
                memberAddress, memberNo, memberDiscount, memberDetail,
                memberRemark);
        LoginUtil.startUserActivityWithMerchant(getActivity(),
                EBConstant.UserFlag.MEMBER_DETAIL.toString(), member,
                0, merchantId, memberStatus);
    }

    /**
     * 当用户开通了会员
     *
     * @param event
     */
    public void onEventMainThread(BecomeMemberEvent event)
    {
        // Only type 0 reloads the page; other types are ignored.
        if (event.type == 0)
        {
            loadData();
        }
    }

    public void onEventMainThread(LoginEvent event)
    {
        // A successful login reloads the page, for example after the collect button sent the user
        // to the login screen.
        if (0 == event.resultCode)
        {
            loadData();
        }
    }

    /**
     * 当用户收藏了商家
     *
     * @param event
     */
    public void onEventMainThread(DoCollectMerchantEvent event)
    {
        // Ends the dialog opened by the collect click. On failure, the toast shows the message
        // resolved from the result code.
        hideLoading();
        if (event.resultCode == 0)
        {
            CustomToast.showToast(getString(R.string.collect_success));
        }
        else
        {
            CustomToast.showToast(LoginDataHelper.getInstance()
                    .resolveResponseMessage(event.resultCode, event.message));
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.sub_fragment_left_button:
                // Finishes the host activity rather than only removing the fragment.
                getActivity().finish();
                break;
            case R.id.merchant_more_discount_container:
                // The more screens get the whole stored response, not just the three items shown.
                MoreMerchantDiscountActivity.start(getActivity(), response);
                break;
            case R.id.merchant_more_hire_container:
                MoreMerchantHireActivity.start(getActivity(), response);
                break;
            case R.id.merchant_vip_button:
                openMemberDetail(memberStatus);
                break;
            case R.id.merchant_official_main_collect_button:
                // Without a merchant ID the click does nothing; without a login it opens the login
                // screen instead of collecting.
                if (!TextUtils.isEmpty(merchantId))
                {
                    if (!LoginDataHelper.getInstance().isUserLoggedIn())
                    {
                        LoginUtil.startUserActivity(getActivity(),
                                EBConstant.UserFlag.USER_LOGIN.toString());
                    }
                    else
                    {
                        showDefaultLoading(getActivity());
                        HttpProcessManager.getInstance().collectMerchant(merchantId);
                    }
                }
                break;
        }
    }
}
