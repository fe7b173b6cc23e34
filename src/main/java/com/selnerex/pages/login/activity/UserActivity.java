/*
 * Opens one of fifteen account screens, chosen by the "user_action" string extra. onCreate
 * discards saved fragment state, creates every fragment, and adds the one matching the action to
 * the container in a single back-stacked transaction. Unknown values get the login fragment.
 * onActivityResult handles two image-picking results by handing an image Uri to the
 * SelectIconHelper singleton's startCrop.
 */
package com.selnerex.pages.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.selnerex.R;
import com.selnerex.pages.login.adapter.MyDiscountFragment;
import com.selnerex.pages.login.fragment.AboutUsFragment;
import com.selnerex.pages.login.fragment.ForgetPassFragment;
import com.selnerex.pages.login.fragment.LoginFragment;
import com.selnerex.pages.login.fragment.MemberDetailFragment;
import com.selnerex.pages.login.fragment.MyCollectionFragment;
import com.selnerex.pages.login.fragment.MyMemberFragment;
import com.selnerex.pages.login.fragment.RegisterFragment;
import com.selnerex.pages.login.fragment.ShareFragment;
import com.selnerex.pages.login.fragment.UserInfoFragment;
import com.selnerex.pages.login.fragment.UserNewDetailFragment;
import com.selnerex.pages.login.fragment.UserNewFragment;
import com.selnerex.pages.login.fragment.UserOptionFragment;
import com.selnerex.pages.login.fragment.UserProtocolFragment;
import com.selnerex.pages.login.fragment.VersionUpdateFragment;
import com.selnerex.pages.login.util.SelectIconHelper;
import com.selnerex.util.BaseActivity;

/**
 * 用户我 界面展示
 *
 */
public class UserActivity extends BaseActivity {
    /**
     * Public and reassigned on every onCreate, so any code holding this activity can reach the
     * instances; only one of them is ever added to the container.
     */
    public Fragment loginFragment ;        //  登录
    public Fragment registerFragment ;        //  注册
    public Fragment forgetPassFragment ;        // 忘记密码
    public Fragment myDiscountFragment ;        //  我的优惠
    public Fragment myCollectionFragment ;        //  我的收藏
    public Fragment userNewFragment ;        //  消息列表
    public Fragment userOptionFragment ;        //  设置
    public Fragment userProtocolFragment ;        //  用户协议
    public Fragment versionUpdateFragment ;        //  版本检测
    public Fragment aboutUsFragment ;        //  关于我们
    public Fragment userInfoFragment ;        // 个人信息
    public Fragment userNewDetailFragment ;        // 详情
    public Fragment memberDetailFragment ;        // 会员详情
    public Fragment myMemberFragment ;        // 我的会员
    public Fragment shareFragment ;        // 分享

    /**
     * Raw value of the user_action extra, kept after onCreate.
     */
    String userAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复之前保存的 Fragment 状态
        if (savedInstanceState != null) {
            // Clearing the support library's saved fragment key before super.onCreate stops
            // FragmentActivity from restoring old fragments, so recreation shows a single newly
            // created fragment.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // The transaction stays empty until the switch, so creating the fragments after it begins
        // changes nothing.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Must run before the switch, because every case adds a field that is null until here.
        initFragments();
        Intent intent = getIntent();
        userAction = intent.getStringExtra("user_action");
        // A missing extra makes userAction null, and switching on a null String throws
        // NullPointerException; any unlisted value reaches default.
        switch (userAction) {
            case "USER_LOGIN":
                fragmentTransaction.add(R.id.fragment_user_container, loginFragment);
                // With this entry on the back stack, super.onBackPressed pops the fragment, after
                // which onBackPressed still finishes the activity.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case "USER_REGISTER":
                fragmentTransaction.add(R.id.fragment_user_container, registerFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            // The key is MY_PERFER, and it shows myDiscountFragment.
            case "MY_PERFER":
                fragmentTransaction.add(R.id.fragment_user_container, myDiscountFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case "USER_FORGET":
                fragmentTransaction.add(R.id.fragment_user_container, forgetPassFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case "MY_MEMBER":
                fragmentTransaction.add(R.id.fragment_user_container, myMemberFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case "MY_COLLECT":
                fragmentTransaction.add(R.id.fragment_user_container, myCollectionFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case "MY_NEW":
                fragmentTransaction.add(R.id.fragment_user_container, userNewFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case "USER_OPTION":
                fragmentTransaction.add(R.id.fragment_user_container, userOptionFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case "VERSION_UPDATE":
                fragmentTransaction.add(R.id.fragment_user_container, versionUpdateFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case "ABOUT_US":
                fragmentTransaction.add(R.id.fragment_user_container, aboutUsFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case "USER_PROTOCOL":
                fragmentTransaction.add(R.id.fragment_user_container, userProtocolFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case "USER_INFO":
                fragmentTransaction.add(R.id.fragment_user_container, userInfoFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case "NEW_DETAIL":
                fragmentTransaction.add(R.id.fragment_user_container, userNewDetailFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case "MEMBER_DETAIL":
                fragmentTransaction.add(R.id.fragment_user_container, memberDetailFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case "SHARE_US":
                fragmentTransaction.add(R.id.fragment_user_container, shareFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            // Unknown actions get the same login screen as USER_LOGIN.
            default:
                fragmentTransaction.add(R.id.fragment_user_container, loginFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * All fifteen are created on each onCreate, although only one is shown.
     */
    private void initFragments() {
        loginFragment = new LoginFragment() ;
        registerFragment = new RegisterFragment() ;
        forgetPassFragment = new ForgetPassFragment() ;
        myDiscountFragment = new MyDiscountFragment();
        myCollectionFragment = new MyCollectionFragment();
        myMemberFragment = new MyMemberFragment();
        userNewFragment = new UserNewFragment();
        userOptionFragment = new UserOptionFragment() ;
        versionUpdateFragment = new VersionUpdateFragment() ;
        aboutUsFragment = new AboutUsFragment() ;
        userProtocolFragment = new UserProtocolFragment() ;
        userInfoFragment = new UserInfoFragment() ;
        userNewDetailFragment = new UserNewDetailFragment() ;
        memberDetailFragment = new MemberDetailFragment() ;
        shareFragment = new ShareFragment() ;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a collection hint on every pause; the runtime may ignore it.
        System.gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes even after super has popped a fragment, so one back press leaves the screen.
        finish();
    }
    /**
     * Each handled case ends in startCrop with this activity and an image Uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and so are request codes other than 3 and 4.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 4:
                    // 未返回图片地址时使用 SelectIconHelper 保存的地址
                    if (data == null) {
                        // Both fallbacks pass the helper's getCaptureUri, so whenever code 4
                        // returns no Uri the crop uses the Uri stored in the singleton.
                        SelectIconHelper.getInstance().startCrop(this, SelectIconHelper.getInstance().getCaptureUri());
                    } else {
                        // getData can be null even when data itself is not, so both levels are
                        // checked before falling back.
                        Uri imgUri = data.getData();
                        if (imgUri == null) {
                            SelectIconHelper.getInstance().startCrop(this, SelectIconHelper.getInstance().getCaptureUri());
                        } else {
                            // Same value as imgUri, read again from data.
                            SelectIconHelper.getInstance().startCrop(this, data.getData());
                        }
                    }
                    break;
                case 3:
                    // Unlike code 4, data is used here without a null check, so a non-cancelled
                    // result with null data throws NullPointerException.
                    SelectIconHelper.getInstance().startCrop(this, data.getData());
                    break;
            }
        }
    }

}
