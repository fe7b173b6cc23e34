/*
 * Renders one merchant's membership card from the hosting activity's intent extras and lets the
 * user ask to join. initViews reads the extras, fills the card, picks a background from the list
 * position, and switches between the member and non-member layouts using the isMember extra. When
 * the user is logged in, tapping the register button sends a request through HttpProcessManager.
 * The answer comes back as a BecomeMemberEvent on the main thread through EventBus, which is
 * registered in onCreate and unregistered in onDestroy. On success this activity is finished and a
 * fresh member-detail page is started, with the user's phone number as the card number.
 */
package com.selnerex.pages.login.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.discount.event.BecomeMemberEvent;
import com.selnerex.pages.login.activity.UserActivity;
import com.selnerex.pages.login.model.UserMember;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.CustomToast;
import com.selnerex.util.EBConstant;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginUtil;

import de.greenrobot.event.EventBus;

public class MemberDetailFragment extends BaseFragment implements View.OnClickListener {
    private ImageButton backButton;

    private TextView nameText;
    private TextView numberText;
    private TextView telText;
    private TextView addressText;
    private TextView discountText;
    private TextView detailText;

    private TextView titleText;

    /**
     * Copies of the intent extras. refreshAfterBecomeMember reads them again but replaces no with
     * the logged-in user's phone number.
     */
    private String firmName;
    private String tel;
    private String address;
    private String no;
    private String discount;
    private String detail;
    private String classify;
    /**
     * Read from the position extra, which defaults to 0. Only its remainder by 5 is used, to
     * choose one of five card backgrounds.
     */
    private int position;
    private String merchantId;
    /**
     * 0 means not a member yet. The extra defaults to 1, so a missing extra shows the member
     * state.
     */
    private int isMember;

    private RelativeLayout cardLayout;
    private TextView memberBadge;

    private Button becomeMemberButton;
    private RelativeLayout becomeMemberLayout;

    private View rootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, not onCreateView, so BecomeMemberEvent is still delivered
        // between onDestroyView and onDestroy; the handler uses only the activity, not the views.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.member_detail, container, false);
        initViews();
        setupListeners();
        return rootView;
    }

    private void setupListeners() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initViews() {
        titleText = (TextView) rootView.findViewById(R.id.common_title_text);
        backButton = (ImageButton) rootView.findViewById(R.id.back_btn);
        becomeMemberLayout = (RelativeLayout) rootView.findViewById(R.id.member_become_layout);
        backButton.setOnClickListener(this);

        // Every value comes from the hosting activity's intent rather than from fragment
        // arguments; string extras are null when absent.
        firmName = getActivity().getIntent().getStringExtra("firm");
        tel = getActivity().getIntent().getStringExtra("tel");
        address = getActivity().getIntent().getStringExtra("address");
        no = getActivity().getIntent().getStringExtra("no");
        discount = getActivity().getIntent().getStringExtra("discount");
        detail = getActivity().getIntent().getStringExtra("detail");
        classify = getActivity().getIntent().getStringExtra("classify");
        position = getActivity().getIntent().getIntExtra("position", 0);
        merchantId = getActivity().getIntent().getStringExtra("merchantId");
        isMember = getActivity().getIntent().getIntExtra("isMember", 1);

        // This title is temporary: the if/else at the end of initViews always overwrites it with a
        // fixed string, so the firm name ends up shown only in nameText.
        titleText.setText(firmName);

        cardLayout = (RelativeLayout) rootView.findViewById(R.id.member_detail_card_layout);
        memberBadge = (TextView) rootView.findViewById(R.id.member_detail_badge);
        nameText = (TextView) rootView.findViewById(R.id.member_card_name_text);
        nameText.setOnClickListener(this);
        numberText = (TextView) rootView.findViewById(R.id.member_card_number_text);
        numberText.setOnClickListener(this);
        telText = (TextView) rootView.findViewById(R.id.member_card_tel_text);
        telText.setOnClickListener(this);
        addressText = (TextView) rootView.findViewById(R.id.member_card_address_text);
        addressText.setOnClickListener(this);
        discountText = (TextView) rootView.findViewById(R.id.member_card_discount_text);
        discountText.setOnClickListener(this);
        detailText = (TextView) rootView.findViewById(R.id.member_card_detail_text);
        detailText.setOnClickListener(this);

        // Cycles through five backgrounds, e.g. position 7 gives 7 % 5 = 2 and card3. The default
        // branch is reached only for a negative position, because Java's remainder keeps the sign,
        // e.g. -3 % 5 = -3, which falls back to card1.
        int card = position % 5;

        switch (card) {
            case 0:
                cardLayout.setBackgroundResource(R.drawable.bg_lbs_shop_card1);
                break;

            case 1:
                cardLayout.setBackgroundResource(R.drawable.bg_lbs_shop_card2);
                break;

            case 2:
                cardLayout.setBackgroundResource(R.drawable.bg_lbs_shop_card3);
                break;

            case 3:
                cardLayout.setBackgroundResource(R.drawable.bg_lbs_shop_card4);
                break;

            case 4:
                cardLayout.setBackgroundResource(R.drawable.bg_lbs_shop_card5);
                break;

            default:
                cardLayout.setBackgroundResource(R.drawable.bg_lbs_shop_card1);
                break;
        }

        becomeMemberButton = (Button) rootView.findViewById(R.id.member_button_register);
        becomeMemberButton.setOnClickListener(this);

        nameText.setText(firmName);
        addressText.setText("Add :" + address);
        numberText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // When no is null or empty the number line is removed entirely, so a bare "NO." prefix
        // never shows.
        if (TextUtils.isEmpty(no)) {
            numberText.setVisibility(View.GONE);
        } else {
            numberText.setVisibility(View.VISIBLE);
            numberText.setText("NO." + no);
        }
        telText.setText("Tel :" + tel);
        discountText.setText(discount + "折");
        detailText.setText(detail);

        // show normal detail of default, otherwise show become member detail
        if (isMember == 0) {
            showNonMemberState();
        } else {
            showMemberState();
        }
    }

    /**************************************************************************
     * Purpose: show member state of become member
     *************************************************************************/
    private void showMemberState() {
        // Hides the join section and shows the badge. refreshAfterBecomeMember also calls this
        // after a successful join.
        titleText.setText(getResources().getString(R.string.member_title_detail));
        becomeMemberLayout.setVisibility(View.GONE);
        memberBadge.setVisibility(View.VISIBLE);
    }

    /**************************************************************************
     * Purpose: show not member detail state
     *************************************************************************/
    private void showNonMemberState() {
        titleText.setText(getResources().getString(R.string.member_title_create));
        becomeMemberLayout.setVisibility(View.VISIBLE);
        memberBadge.setVisibility(View.GONE);
    }

    /**************************************************************************
     * Purpose: request become member
     **************************************************************************/
    private void requestBecomeMember() {
        if (LoginDataHelper.getInstance().isUserLoggedIn()) {
            // The user id from the stored login info is the value the server call receives.
            String userid = LoginDataHelper.getInstance().getUserInfo().userid;

            // With a null merchantId nothing is sent and no loading indicator appears, so the tap
            // has no visible effect.
            if (merchantId != null) {
                ((UserActivity)getActivity()).showDefaultLoading();
                HttpProcessManager.getInstance().requestBecomeMember(userid, merchantId);
            }

        } else {
            // Not logged in: after the toast, the login page is opened and this activity is
            // finished, so it is not left beneath the login page.
            CustomToast.showToast(getResources().getString(R.string.dialog_message_for_no_login));
            // open login page
            LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.USER_LOGIN.toString());
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the register and back buttons act here; the card text views also use this listener
        // but fall into the default branch.
        switch (v.getId()) {
            case R.id.member_button_register:
                requestBecomeMember();
                break;

            case R.id.back_btn:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    /**************************************************************************
     * Purpose: handle request become member response
     *************************************************************************/
    public void onEventMainThread(BecomeMemberEvent event) {
        ((UserActivity)getActivity()).hideLoading();
        // The loading indicator is hidden before this check, so even a null event clears it; a
        // null event does nothing else.
        if (event != null) {
            // type 0 means success. Any other value is combined with the server message by
            // resolveResponseMessage to produce the toast text.
            if (event.type != 0) {
                // fail to become member
                String message = LoginDataHelper.getInstance().resolveResponseMessage(event.type, event.message);
                CustomToast.showToast(message);
            } else {
                // finish only schedules the activity's teardown, so getActivity() inside
                // refreshAfterBecomeMember still returns it. The 1 passed on becomes the last
                // argument of startUserActivityWithMerchant.
                getActivity().finish();
                refreshAfterBecomeMember(1);
                CustomToast.showToast(event.message);
            }
        }
    }

    /**************************************************************************
     * Purpose: refresh the activity after register an member successfully
     *************************************************************************/
    private void refreshAfterBecomeMember(int resultCode) {
        // passing in data
        firmName = getActivity().getIntent().getStringExtra("firm");
        // Every extra is read again, except the card number, which now comes from the logged-in
        // user's stored phone number.
        tel = getActivity().getIntent().getStringExtra("tel");
        address = getActivity().getIntent().getStringExtra("address");
        no = LoginDataHelper.getInstance().getUserInfo().telno;
        discount = getActivity().getIntent().getStringExtra("discount");
        detail = getActivity().getIntent().getStringExtra("detail");
        classify = getActivity().getIntent().getStringExtra("classify");
        position = getActivity().getIntent().getIntExtra("position", 0);
        merchantId = getActivity().getIntent().getStringExtra("merchantId");
        isMember = getActivity().getIntent().getIntExtra("isMember", 1);

        // construct member object to be sent
        UserMember member = new UserMember(firmName, tel, address, no, discount, detail,
                classify);

        // Opens a new member-detail page for the same merchant with the rebuilt member object and
        // the caller's result code (1 from the success handler).
        LoginUtil.startUserActivityWithMerchant(getActivity(), EBConstant.UserFlag.MEMBER_DETAIL.toString(), member, 0, merchantId, resultCode);

        // This instance's own views switch to the member state too, even though its activity is
        // already finishing.
        showMemberState();
    }
}
