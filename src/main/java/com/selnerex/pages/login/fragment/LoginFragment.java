/*
 * Runs the login screen: phone and password fields, links to the register and forget-password
 * screens, a back button and three third-party login buttons. The login button checks that the
 * phone is valid and the password is not empty, shows a loading status and calls login. On a
 * LoginEvent with code 0 and user info present, it toasts, saves the user info, closes the
 * activity through LoginDataHelper and reports the user id to Umeng analytics. Failures toast a
 * resolved message. Unlike the other fragments, it is on EventBus only while its view exists, from
 * onCreateView to onDestroyView.
 */
package com.selnerex.pages.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.event.LoginEvent;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.CustomToast;
import com.selnerex.util.EBConstant;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoadingDlgManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginUtil;
import com.selnerex.util.PassEditText;
import com.selnerex.util.PhoneEditText;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

  private View rootView = null;
  private LoadingDlgManager loadingDialog;
  private ImageButton backButton;
  PhoneEditText phoneEdit;
  PassEditText passEdit;
  private TextView forgetText;
  private TextView registerText;
  Button loginButton;
  int passLength;
  int phoneLength;
  private ImageButton weixinLoginButton;
  private ImageButton qqLoginButton;
  private ImageButton weiboLoginButton;
  Boolean phoneFlag = true;
  Boolean passFlag = true;

  private String phone;
  private String password;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.fragment_login, container, false);
    initViews();
    setupTextWatchers();
    // Registering after initViews means loadingDialog exists whenever the LoginEvent handler runs.
    EventBus.getDefault().register(this);
    return rootView;
  }

  private void setupTextWatchers() {
    // Each watcher is given this fragment and works through its fields.
    passEdit.getPassEdit().addTextChangedListener(new LoginPasswordWatcher(this));
    phoneEdit.getPhoneEdit().addTextChangedListener(new LoginPhoneWatcher(this));
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onStop() {
    super.onStop();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unregistering with the view means a LoginEvent that arrives after the view is gone never
    // reaches this fragment.
    EventBus.getDefault().unregister(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  private void initViews() {
    loadingDialog = new LoadingDlgManager(getActivity(), false, false);
    loginButton = (Button) rootView.findViewById(R.id.tv_login);
    loginButton.setOnClickListener(this);

    registerText = (TextView) rootView.findViewById(R.id.tv_register);
    registerText.setOnClickListener(this);
    forgetText = (TextView) rootView.findViewById(R.id.tv_forget);
    forgetText.setOnClickListener(this);
    phoneEdit = (PhoneEditText) rootView.findViewById(R.id.et_login_phone);
    passEdit = (PassEditText) rootView.findViewById(R.id.et_login_pass);
    // The password is masked here, while the reset screen shows it.
    passEdit.hidePassword();

    backButton = (ImageButton) rootView.findViewById(R.id.ib_back);
    backButton.setOnClickListener(this);

    // 第三方登录
    weixinLoginButton = (ImageButton) rootView.findViewById(R.id.ib_weixin);
    weixinLoginButton.setOnClickListener(this);
    qqLoginButton = (ImageButton) rootView.findViewById(R.id.ib_qq);
    qqLoginButton.setOnClickListener(this);
    weiboLoginButton = (ImageButton) rootView.findViewById(R.id.ib_weibo);
    weiboLoginButton.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      // The phone is checked first, then the password must be non-empty. Each failure shows its
      // own toast and sends no request.
      case R.id.tv_login:
        phone = phoneEdit.getPhoneString();
        password = passEdit.getPassString();
        if (!LoginUtil.isValidPhoneNumber(phone)) {
          CustomToast.showToast(getResources().getString(R.string.please_check_phone_password));
          return;
        }
        if (!LoginUtil.isNotEmpty(password)) {
          CustomToast.showToast(getResources().getString(R.string.password_cant_be_null));
          return;
        }
        // The loading status stays up until the LoginEvent handler hides it.
        loadingDialog.setStatusRes(LoadingDlgManager.STATUS_LOADING, R.string.app_logining);
        HttpProcessManager.getInstance().login(phone, password);
        break;
      case R.id.ib_back:
        getActivity().finish();
        break;
      case R.id.tv_register:
        // hideKeyboard runs before each of the two link screens starts.
        hideKeyboard();
        // The flag goes over as its string form, which startUserActivity uses to pick the screen.
        LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.USER_REGISTER.toString());
        break;
      case R.id.tv_forget:
        hideKeyboard();
        LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.USER_FORGET.toString());
        break;
    }
  }

  /**
   * The dialog is always hidden first. Code 0 with a null response or null userinfo returns
   * without a toast or save.
   */
  public void onEventMainThread(LoginEvent event) {
    loadingDialog.hide();
    if (event.resultCode == 0) {
      if (event.response == null || event.response.data.userinfo == null) {
        return;
      }
      // The order is: toast, save the user info as JSON, close the activity, then report the
      // sign-in.
      CustomToast.showToast(getResources().getString(R.string.login_success));
      LoginUserInfo userinfo = event.response.data.userinfo;
      LoginDataHelper.getInstance().saveUserInfo(LoginUserInfo.toJsonString(userinfo));

      LoginDataHelper.getInstance().closeActivity(getActivity());
      // The saved user's userid is reported to Umeng's MobclickAgent as the signed-in profile.
      MobclickAgent.onProfileSignIn(userinfo.userid);
    } else {
      // On failure with a null response, it asks for the message for code -1 with a null text.
      if (event.response == null) {
        CustomToast.showToast(
            LoginDataHelper.getInstance().resolveResponseMessage(-1, null));
      } else {
        CustomToast.showToast(LoginDataHelper.getInstance()
            .resolveResponseMessage(event.response.code, event.response.msg));
      }
    }
  }
}
