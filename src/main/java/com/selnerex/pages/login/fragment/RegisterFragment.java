/*
 * Runs the sign-up form, with fields for phone number, verification code and password, plus a link
 * to the user protocol page. The get-code tap validates the phone, starts a 90-second countdown
 * and requests a code; the register tap validates all three inputs and sends the registration.
 * Responses come back as CodeEvent, RegisterEvent and LoginEvent on the main thread through
 * EventBus, registered in onCreate and unregistered in onDestroy. A successful registration starts
 * an automatic login with the same phone and password. A successful login stores the user info and
 * hands the activity to LoginDataHelper.exitActivity.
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
import com.selnerex.pages.login.event.RegisterEvent;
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
import com.selnerex.util.TimerTextViewUtil;

import de.greenrobot.event.EventBus;

/**************************************************************************
 * Purpose: register fragment
 *************************************************************************/
public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * None of these length fields, nor the Boolean empty flags below, is read or written in this
     * class; package-private access lets other classes in the package reach them.
     */
    int phoneLength;
    int codeLength;
    int passLength;

    private View rootView = null;

    private TextView titleText;

    // input code
    private TextView protocolText;
    EditText codeEdit;

    // input phone
    PhoneEditText phoneEdit;

    // input password
    PassEditText passEdit;

    // register button
    Button registerButton;

    // the hint and countdown view
    private TimerTextViewUtil timerView;

    private ImageButton backButton;
    private LoadingDlgManager loadingManager;

    /**
     * Hold the values read on the last tap. The automatic login after RegisterEvent therefore uses
     * the phone and password that were sent with the registration.
     */
    private String phone;
    private String code;
    private String password;

    Boolean phoneEmpty = true;
    Boolean codeEmpty = true;
    Boolean passEmpty = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_user_register, container, false);
        initViews();
        // The watchers are added after initViews because they attach to the edit texts it looks
        // up.
        addInputWatchers();

        return rootView;

    }

    /**************************************************************************
     * Purpose: add input watchers
     *************************************************************************/
    private void addInputWatchers() {
        passEdit.getPassEdit().addTextChangedListener(new RegisterPasswordWatcher(RegisterFragment.this));
        phoneEdit.getPhoneEdit().addTextChangedListener(new RegisterPhoneWatcher(RegisterFragment.this));
        codeEdit.addTextChangedListener(new RegisterCodeWatcher(RegisterFragment.this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initViews() {
        loadingManager = new LoadingDlgManager(getActivity(), false, false);

        // setup the code in verification code text
        timerView = (TimerTextViewUtil) rootView.findViewById(R.id.register_get_code);
        // Restores the code button's countdown state, passing this class's simple name.
        timerView.restoreCountdown(RegisterFragment.class.getSimpleName());
        timerView.findViewById(R.id.timer_refer).setOnClickListener(this);

        titleText = (TextView) rootView.findViewById(R.id.common_title_text);
        titleText.setText(getResources().getString(R.string.user_register_register));

        phoneEdit = (PhoneEditText) rootView.findViewById(R.id.reigster_phone_edit);
        codeEdit = (EditText) rootView.findViewById(R.id.register_code_edit);
        passEdit = (PassEditText) rootView.findViewById(R.id.login_password_edit);
        passEdit.getPassEdit().setHint(getActivity().getResources().getString(R.string.user_register_set_password));
        passEdit.showPassword();
        registerButton = (Button) rootView.findViewById(R.id.register_register);
        registerButton.setOnClickListener(this);

        protocolText = (TextView) rootView.findViewById(R.id.register_protocol);
        protocolText.setOnClickListener(this);

        backButton = (ImageButton) rootView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                getActivity().finish();
                break;

            case R.id.register_protocol: {
                // open user protocol page
                LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.USER_PROTOCOL.toString());
                break;
            }

            case R.id.timer_refer:
                // check user input
                phone = phoneEdit.getPhoneString();
                // The phone is checked before the countdown starts, so an invalid number neither
                // starts the timer nor sends a request.
                if (!LoginUtil.isValidPhoneNumber(phone)) {
                    CustomToast.showToast(getResources().getString(R.string.dialog_wrong_phone_number));
                    return;
                }

                // proceed for sending get code request
                timerView.startCountdown(90L);
                // The countdown above starts before the request is sent; CodeEvent stops it only
                // when the request fails.
                HttpProcessManager.getInstance().requestCode(phone, "r");
                // The loading status is set after the request is queued; every CodeEvent hides it
                // again.
                loadingManager.setStatusRes(LoadingDlgManager.STATUS_LOADING, R.string.dialog_loading);
                break;

            case R.id.register_register:
                // get inputs
                code = codeEdit.getText().toString().trim();
                password = passEdit.getPassString();
                phone = phoneEdit.getPhoneString();
                // The phone is validated first, with its own toast; the code and password checks
                // follow.
                if (!LoginUtil.isValidPhoneNumber(phone)) {
                    CustomToast.showToast(getResources().getString(
                            R.string.dialog_wrong_phone_number));
                    return;
                }

                // check inputs and send register request
                if (!LoginUtil.checkInputNotEmpty(code)
                        || !LoginUtil.checkPasswordLength(password)) {
                    // An empty code or a password that fails the length check ends the tap with no
                    // request and no toast from this class.
                    return;
                }
                loadingManager.setStatusRes(LoadingDlgManager.STATUS_LOADING,
                        R.string.dialog_loading);
                HttpProcessManager.getInstance().requestRegister(phone, password, code);
                break;


            default:
                break;
        }
    }

    /**************************************************************************
     * Purpose: handle register response
     *************************************************************************/
    public void onEventMainThread(RegisterEvent event) {
        loadingManager.hide();
        // resultCode 0 means success in every handler here. Otherwise the response's code and
        // message go through resolveResponseMessage, or -1 and null when there is no response.
        if (event.resultCode == 0) {
            // register successfully, request auto login
            CustomToast.showToast(getResources().getString(R.string.dialog_message_for_register_successfully));
            // Logs in with the phone and password stored at the register tap; the answer arrives
            // as LoginEvent and is handled below.
            HttpProcessManager.getInstance().requestLogin(phone, password);

        } else {
            if (event.response == null) {
                CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(-1, null));

            } else {
                CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(event.response.code, event.response.msg));
            }
        }
    }

    /**************************************************************************
     * Purpose: handle login response
     *************************************************************************/
    public void onEventMainThread(LoginEvent event) {
        loadingManager.hide();
        if (event.resultCode == 0) {
            // Success is taken to carry the user info, which is saved as a JSON string before the
            // activity is handed to exitActivity.
            LoginUserInfo user = event.response.data.userinfo;
            LoginDataHelper.getInstance().saveUserInfo(LoginUserInfo.toJsonString(user));
            LoginDataHelper.getInstance().exitActivity(getActivity());

        } else {
            if (event.response == null) {
                CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(-1, null));

            } else {
                CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(event.response.code, event.response.msg));
            }
        }
    }

    /**************************************************************************
     * Purpose: check if request for code succeed
     *************************************************************************/
    public void onEventMainThread(CodeEvent event) {
        // has the result of the send code process
        loadingManager.hide();
        // Only failure is handled: the countdown stops so the user can ask again, while success
        // leaves the timer running.
        if (event.resultCode != 0) {
            // request for code failed, stop the countdown for timer
            timerView.stopCountdown();

            // handle the error response
            if (event.response == null) {
                CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(-1, null));

            } else {
                CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(event.response.code, event.response.msg));
            }
        }
    }
}
