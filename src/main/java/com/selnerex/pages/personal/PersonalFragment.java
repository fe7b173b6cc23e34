/*
 * Shows the personal-center page: the user's avatar and name, an unread-message badge, the version
 * label and entries that open user screens. Network replies come back as EventBus events handled
 * on the main thread, so the fragment registers in onCreate and unregisters in onDestroy.
 * loadUserData requests the message status. onResume caches the login state in loggedIn, and click
 * handling reads that cache to decide whether to open a screen or send the user to login.
 */
package com.selnerex.pages.personal;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.event.HasMsgEvent;
import com.selnerex.pages.login.event.LoginEvent;
import com.selnerex.pages.login.event.LoginOutEvent;
import com.selnerex.pages.login.event.VersionEvent;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.pages.personal.sharewifi.activity.ShareWifiActivity;
import com.selnerex.util.AppUtil;
import com.selnerex.util.AsyncCircleImageView;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.CustomToast;
import com.selnerex.util.EBConstant;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginUtil;
import com.selnerex.util.VersionUtil;

import de.greenrobot.event.EventBus;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    private View rootView = null;
    private TextView phoneText;
    private AsyncCircleImageView avatarView;
    private RelativeLayout userInfoLayout;
    private TextView preferText;
    private TextView memberText;
    private RelativeLayout newLayout;
    private RelativeLayout collectLayout;
    private RelativeLayout optionLayout;
    private RelativeLayout versionLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout shareLayout;
    private RelativeLayout wifiLayout;
    private TextView versionText;
    private TextView messageBadge;
    private String userId;
    /**
     * Sent with userId in every message-status request.
     */
    private String pageType = "0";
    LoginUserInfo userInfo;
    /**
     * Set from the last HasMsgEvent and passed on to the messages screen.
     */
    boolean hasUnreadMessages;
    private String checkType = "1"; // 固定值查询版本为1
    /**
     * Replaced by AppUtil.getChannelId() each time the version entry is clicked, so this is only
     * the starting value.
     */
    private String channel = "official";
    /**
     * Refreshed only in onResume; LoginEvent and LoginOutEvent do not change it.
     */
    Boolean loggedIn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must follow the inflate because it looks up every view inside rootView.
        rootView = inflater.inflate(R.layout.fragment_personal, container, false);
        initViews();
        // loadUserData runs here and again in onResume, each time sending a message-status request
        // when user info exists.
        loadUserData();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Puts null under this key before super.onCreate reads the bundle, so no saved state
            // under that key is passed on.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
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
        loadUserData();

        // Login state is read on every resume; onClick and requireLogin use this cached value.
        loggedIn = LoginDataHelper.getInstance().isUserLoggedIn();
        // The null check guards the unboxing, and the user-info check keeps the reads below from
        // dereferencing null.
        if (loggedIn != null && loggedIn && LoginDataHelper.getInstance().getUserInfo() != null) {
            userInfo = LoginDataHelper.getInstance().getUserInfo();

            if (userInfo.username != null) {
                phoneText.setText(LoginDataHelper.getInstance().getUserInfo().username);
            }

            if (userInfo.avatar != null) {
                avatarView.loadImage(LoginDataHelper.getInstance().getUserInfo().avatar, false);
            }
        }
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
        // Pairs with the register in onCreate so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initViews() {
        phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
        phoneText.setOnClickListener(this);
        avatarView = (AsyncCircleImageView) rootView.findViewById(R.id.siv_avatar);
        avatarView.setOnClickListener(this);

        userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_user_info);
        userInfoLayout.setOnClickListener(this);

        preferText = (TextView) rootView.findViewById(R.id.tv_refer_content);
        preferText.setOnClickListener(this);
        collectLayout = (RelativeLayout) rootView.findViewById(R.id.rl_collect);
        collectLayout.setOnClickListener(this);
        memberText = (TextView) rootView.findViewById(R.id.tv_member);
        memberText.setOnClickListener(this);

        newLayout = (RelativeLayout) rootView.findViewById(R.id.rl_new);
        newLayout.setOnClickListener(this);
        messageBadge = (TextView) rootView.findViewById(R.id.tv_badge);

        optionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_option);
        optionLayout.setOnClickListener(this);
        versionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_version);
        versionLayout.setOnClickListener(this);
        aboutLayout = (RelativeLayout) rootView.findViewById(R.id.rl_about);
        aboutLayout.setOnClickListener(this);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.rl_share);
        shareLayout.setOnClickListener(this);
        wifiLayout = (RelativeLayout) rootView.findViewById(R.id.rl_wifi);
        wifiLayout.setOnClickListener(this);

        versionText = (TextView) rootView.findViewById(R.id.tv_version);
        // Shows the installed version name with a v prefix, so 1.4.2 becomes v1.4.2.
        versionText.setText("v" + AppUtil.getVersionName(getActivity()));
    }

    private void loadUserData() {
        // Without stored user info no request is sent, and the badge keeps whatever it last
        // showed.
        if (LoginDataHelper.getInstance().getUserInfo() != null) {
            userId = LoginDataHelper.getInstance().getUserInfo().userid;
            HttpProcessManager.getInstance().requestMessageStatus(userId, pageType);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The avatar, the name and the info row share one target: the user info screen when
            // logged in, otherwise the login screen.
            case R.id.rl_user_info:
            case R.id.siv_avatar:
            case R.id.tv_phone:
                if (loggedIn) {
                    LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.USER_INFO.toString());
                } else {
                    LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.USER_LOGIN.toString());
                }
                break;
            case R.id.tv_refer_content:
                // requireLogin opens login and returns false when logged out, so this screen opens
                // only for a logged-in user.
                if (requireLogin()) {
                    LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.MY_PERFER.toString());
                }
                break;
            case R.id.tv_member:
                if (requireLogin()) {
                    LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.MY_MEMBER.toString());
                }
                break;
            case R.id.rl_new:
                if (requireLogin()) {
                    // Tells the messages screen whether the last status check found unread
                    // messages.
                    LoginUtil.startUserActivityWithMsg(getActivity(), EBConstant.UserFlag.MY_NEW.toString(), hasUnreadMessages);
                }
                break;
            case R.id.rl_collect:
                if (requireLogin()) {
                    LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.MY_COLLECT.toString());
                }
                break;
            // WiFi sharing, share, options, version checking and about work without login.
            case R.id.rl_wifi:
                ShareWifiActivity.start(getActivity());
                break;
            case R.id.rl_share:
                LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.SHARE_US.toString());
                break;
            case R.id.rl_option:
                LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.USER_OPTION.toString());
                break;
            case R.id.rl_version:
                channel = AppUtil.getChannelId();
                // The reply arrives as a VersionEvent.
                HttpProcessManager.getInstance().checkVersion(checkType, channel);
                break;
            case R.id.rl_about:
                LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.ABOUT_US.toString());
                break;
        }
    }

    public void onEventMainThread(HasMsgEvent event) {
        // Only a successful reply with a body changes the badge; failures leave it as it was.
        if (event.resultCode == 0 && event.response != null) {
            Resources res = getResources();
            // A msg of "0" means no unread messages and selects the plain badge; any other value
            // selects the red badge and marks messages as unread.
            if (event.response.msg.equals("0")) {
                Drawable drawable = res.getDrawable(R.drawable.bg_msg);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without bounds it would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageBadge.setCompoundDrawables(drawable, null, null, null);
                hasUnreadMessages = false;
            } else {
                Drawable drawable = res.getDrawable(R.drawable.bg_msg_red);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageBadge.setCompoundDrawables(drawable, null, null, null);
                hasUnreadMessages = true;
            }
        }
    }

    public void onEventMainThread(VersionEvent event) {
        if (event.resultCode == 0 && event.response != null) {
            int versionCode = VersionUtil.getVersionCode(getActivity());
            // Compares integer version codes: a server vcode of 12 against an installed 11 shows
            // the new-version toast and the update dialog, while 11 or lower shows only the other
            // toast. A vcode that is not a plain integer makes parseInt throw
            // NumberFormatException.
            int serverCode = Integer.parseInt(event.response.data.getVcode());
            if (serverCode > versionCode) {
                CustomToast.showToast(getResources().getString(R.string.toast_check_version_new));
                VersionUtil.showUpdateDialog(event.response, getActivity());
            } else {
                CustomToast.showToast(getResources().getString(R.string.toast_check_version_old));
            }
        }
    }

    public void onEventMainThread(LoginEvent event) {
        if (event.resultCode == 0 && event.response != null) {
            // Updates the header straight from the login reply instead of reading LoginDataHelper.
            String avatar = event.response.data.userinfo.avatar;
            avatarView.loadImage(avatar, false);
            String username = event.response.data.userinfo.username;
            phoneText.setText(username);
        }
    }

    public void onEventMainThread(LoginOutEvent event) {
        if (event.resultCode == 0) {
            // Restores the default avatar and name; loggedIn stays as cached until the next
            // onResume.
            avatarView.setImageResource(R.drawable.default_avatar);
            String defaultName = getResources().getString(R.string.text_default_user_name);
            phoneText.setText(defaultName);
            CustomToast.showToast(getResources().getString(R.string.toast_login_out_success));
        }
    }

    /**
     * Returns the cached loggedIn. When it is false, it also opens the login screen and shows a
     * not-logged-in toast, so callers only need to check the result.
     */
    public Boolean requireLogin() {
        if (!loggedIn) {
            LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.USER_LOGIN.toString());
            CustomToast.showToast(getResources().getString(R.string.toast_not_login));
        }
        return loggedIn;
    }

}
