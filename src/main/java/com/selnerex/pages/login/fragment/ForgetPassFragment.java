/*
 * Runs the password-reset screen: the user enters a phone number, asks for a verification code,
 * then types the code and a new password. Asking for a code checks the phone, starts a countdown
 * of 90 on the timer view and sends requestVerifyCode. A CodeEvent failure stops that countdown
 * and toasts. bt_next checks the phone, code and password, then sends resetPassword. A ResetEvent
 * with code 0 logs in at once with the phone and password kept from that click. A LoginEvent with
 * code 0 saves the user info and calls exitActivity. The fragment is on EventBus from onCreate to
 * onDestroy.
 */
package com.selnerex.pages.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.event.CodeEvent;
import com.selnerex.pages.login.event.LoginEvent;
import com.selnerex.pages.login.event.ResetEvent;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.CustomToast;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoadingDlgManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginUtil;
import com.selnerex.util.PassEditText;
import com.selnerex.util.PhoneEditText;
import com.selnerex.util.TimerTextViewUtil;

import de.greenrobot.event.EventBus;

public class ForgetPassFragment extends BaseFragment implements View.OnClickListener {

  private View rootView = null;
  private LoadingDlgManager loadingDialog;
  private ImageButton backButton;
  private TextView titleView;
  PhoneEditText phoneEdit;
  EditText codeEdit;
  PassEditText passEdit;
  Button nextButton;
  private TimerTextViewUtil codeTimer;

  int passLength;
  int phoneLength;
  int codeLength;
  /**
   * phone and password are kept in fields after bt_next so the ResetEvent handler can log in with
   * the same values.
   */
  private String phone;
  private String code;
  private String password;

  Boolean phoneFlag = true;
  Boolean codeFlag = true;
  Boolean passFlag = true;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.fragment_forgetpass, container, false);

    initViews();
    setupTextWatchers();

    return rootView;
  }

  private void setupTextWatchers() {
    // Each watcher is given this fragment, so whatever it changes, it changes through the
    // fragment's fields.
    passEdit.getPassEdit().addTextChangedListener(new ForgetPassPasswordWatcher(this));
    phoneEdit.getPhoneEdit().addTextChangedListener(new ForgetPassPhoneWatcher(this));
    codeEdit.addTextChangedListener(new ForgetPassCodeWatcher(this));
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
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
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  private void initViews() {
    loadingDialog = new LoadingDlgManager(getActivity(), false, false);

    titleView = (TextView) rootView.findViewById(R.id.tv_title);
    titleView.setText(getResources().getString(R.string.retrieve_password));

    codeTimer = (TimerTextViewUtil) rootView.findViewById(R.id.tv_code);
    // Restores countdown state under the key "ForgetPassFragment", the same timer that
    // startCountdown drives in onClick.
    codeTimer.restoreCountdown(ForgetPassFragment.class.getSimpleName());
    // The clickable part is the inner timer_refer, which routes clicks to the timer_refer case in
    // onClick.
    TextView codeButton = (TextView) codeTimer.findViewById(R.id.timer_refer);
    codeButton.setOnClickListener(this);

    phoneEdit = (PhoneEditText) rootView.findViewById(R.id.et_phone);
    codeEdit = (EditText) rootView.findViewById(R.id.et_code);
    passEdit = (PassEditText) rootView.findViewById(R.id.et_pass);
    // The new password is shown in plain text here, while LoginFragment hides its password.
    passEdit.showPassword();
    passEdit.getPassEdit().setHint(
        getActivity().getResources().getString(R.string.password_new));
    nextButton = (Button) rootView.findViewById(R.id.bt_next);
    nextButton.setOnClickListener(this);

    backButton = (ImageButton) rootView.findViewById(R.id.ib_back);
    backButton.setOnClickListener(this);

  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ib_back:
        getActivity().finish();
        break;
      case R.id.bt_next:
        // All three inputs are read before any check, so a failed check still leaves them in the
        // fields.
        phone = phoneEdit.getPhoneString();
        code = codeEdit.getText().toString().trim();
        password = passEdit.getPassString();
        // Only the phone check shows its own toast here. The code and password checks below return
        // with no toast in this method.
        if (!LoginUtil.isValidPhoneNumber(phone)) {
          CustomToast.showToast(getResources().getString(R.string.please_check_phone_password));
          return;
        }
        if (!LoginUtil.checkInputNotEmpty(code)
            || !LoginUtil.checkPasswordLength(password)) {
          return;
        }
        // The loading dialog stays up until ResetEvent, then LoginEvent, hides it.
        loadingDialog.setStatusRes(LoadingDlgManager.STATUS_LOADING, R.string.app_logining);
        // The arguments go in the order phone, new password, code.
        HttpProcessManager.getInstance()
            .resetPassword(phone, password, code);
        break;
      case R.id.timer_refer:
        // A code request needs only the phone number.
        phone = phoneEdit.getPhoneString();
        if (!LoginUtil.isValidPhoneNumber(phone)) {
          CustomToast.showToast(getResources().getString(R.string.please_check_phone_password));
          return;
        }
        loadingDialog.setStatusRes(LoadingDlgManager.STATUS_LOADING, R.string.app_logining);
        // The countdown starts before the request goes out, and the CodeEvent handler stops it if
        // the request fails.
        codeTimer.startCountdown(90L);
        HttpProcessManager.getInstance().requestVerifyCode(phone, "f");
        break;
    }
  }

  /**
   * Only code 0 is acted on. A failed reset just hides the dialog, with no message from this
   * handler.
   */
  public void onEventMainThread(ResetEvent event) {
    loadingDialog.hide();
    if (event.resultCode == 0) {
      CustomToast.showToast(getResources().getString(R.string.reset_success));
      // The login that follows uses the phone and password stored in onClick, and it gets no new
      // loading status.
      HttpProcessManager.getInstance().login(phone, password);
    }
  }

  /**
   * Any registered subscriber to LoginEvent, including LoginFragment while its view exists, gets
   * this same event.
   */
  public void onEventMainThread(LoginEvent event) {
    loadingDialog.hide();
    if (event.resultCode == 0) {
      LoginUserInfo userinfo = event.response.data.userinfo;
      LoginDataHelper.getInstance().saveUserInfo(LoginUserInfo.toJsonString(userinfo));
      // After a successful reset-and-login, this exits through exitActivity, while LoginFragment
      // uses closeActivity.
      LoginDataHelper.getInstance().exitActivity(getActivity());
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

  /**
   * Success only hides the dialog. On failure, the countdown is stopped before the toast.
   */
  public void onEventMainThread(CodeEvent event) {
    loadingDialog.hide();
    if (event.resultCode != 0) {
      codeTimer.stopCountdown();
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
