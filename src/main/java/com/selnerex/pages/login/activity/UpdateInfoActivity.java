/*
 * Hosts one profile-editing fragment picked by the "update_action" string extra. onCreate discards
 * saved fragment state and creates six fragment instances. It then adds the one matching the
 * action to the container, using a transaction that was begun when the activity object was
 * constructed. A back press pops that entry and then finishes the activity, so one press leaves
 * the screen.
 */
package com.selnerex.pages.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selnerex.R;
import com.selnerex.pages.login.fragment.UpdateNameFragment;
import com.selnerex.pages.login.fragment.UpdateNickFragment;
import com.selnerex.pages.login.fragment.UpdatePhoneFragment;
import com.selnerex.pages.login.fragment.UpdatePlaceFragment;
import com.selnerex.pages.login.fragment.UpdateQQFragment;
import com.selnerex.pages.login.fragment.UpdateSexFragment;
import com.selnerex.util.BaseActivity;
import com.selnerex.util.BaseFragment;

/**
 * 用户修改个人信息	 界面展示
 *
 */
public class UpdateInfoActivity extends BaseActivity {

    private String updateAction;
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Field initializers run at construction, before onCreate, so this transaction exists before
     * any fragment does; it is committed at most once, in onCreate.
     */
    private FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    private BaseFragment nameFragment;        // 真实姓名
    private BaseFragment nickFragment;        // 昵称显示
    private BaseFragment phoneFragment;        // 电话显示
    private BaseFragment qqFragment;        // qq显示
    private BaseFragment sexFragment;        // 性别显示
    private BaseFragment placeFragment;        // 地址显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复之前保存的 Fragment 状态
        if (savedInstanceState != null) {
            // Nulling the support library's fragment key before super.onCreate keeps
            // FragmentActivity from restoring old fragments. A recreated activity therefore shows
            // one fresh fragment, instead of a restored one plus a new one.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        initFragments();
        Intent intent = getIntent();
        updateAction = intent.getStringExtra("update_action");
        // A missing extra leaves updateAction null, and a switch on a null String throws
        // NullPointerException; an unlisted value adds nothing and leaves the container empty.
        switch (updateAction) {
            case "USER_NAME" :
                fragmentTransaction.add(R.id.fragment_update_info, nameFragment);
                // Because of the back stack entry, super.onBackPressed pops this fragment instead
                // of closing the activity by itself.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break ;
            case "USER_NICK" :
                fragmentTransaction.add(R.id.fragment_update_info, nickFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break ;
            case "USER_QQ" :
                fragmentTransaction.add(R.id.fragment_update_info, qqFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break ;
            case "USER_SEX" :
                fragmentTransaction.add(R.id.fragment_update_info, sexFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break ;
            case "USER_PLACE" :
                fragmentTransaction.add(R.id.fragment_update_info, placeFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break ;
        }
    }

    /**
     * All six are created on each onCreate, whichever one is shown.
     */
    private void initFragments() {
        nameFragment = new UpdateNameFragment() ;
        nickFragment = new UpdateNickFragment() ;
        phoneFragment = new UpdatePhoneFragment() ;
        qqFragment = new UpdateQQFragment() ;
        sexFragment = new UpdateSexFragment() ;
        placeFragment = new UpdatePlaceFragment() ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands results to the fragment that asked (the place editor's request code 31).
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only asks the runtime for a collection on every pause; the runtime may ignore the
        // request.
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
        // After super pops the fragment, finish closes the activity anyway.
        finish();
    }

}
