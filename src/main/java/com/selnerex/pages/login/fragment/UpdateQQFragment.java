/*
 * Screen for editing the user's QQ value. The field is prefilled from the stored login user, and
 * the save button sends the trimmed text to the server through HttpProcessManager. The reply comes
 * back as an UpdateEvent on the main thread, and it is handled only while the fragment is
 * registered on the default EventBus, from onCreate to onDestroy. On success the stored user takes
 * the sent value, is saved as JSON, and the host activity closes. Otherwise a toast shows a
 * message built from the response code.
 */
package com.selnerex.pages.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.event.UpdateEvent;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.CustomToast;
import com.selnerex.util.EBConstant;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoadingDlgManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.PhoneEditText;

import de.greenrobot.event.EventBus;

public class UpdateQQFragment extends BaseFragment implements View.OnClickListener {

    private View rootView = null;

    private TextView titleText;
    private ImageButton backButton;
    private TextView saveButton;

    private PhoneEditText phoneEdit;

    /**
     * Text last submitted by the save button. The success handler writes this value, not the
     * current field contents, into the stored user.
     */
    private String qq;

    LoginUserInfo userInfo;

    private LoadingDlgManager loadingDlg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qq, container, false);
        initViews();
        initExtra();
        return rootView;
    }

    private void initExtra() {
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
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initViews() {
        loadingDlg = new LoadingDlgManager(getActivity(), false, false);

        titleText = (TextView) rootView.findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.update_title_qq));

        saveButton = (TextView) rootView.findViewById(R.id.operate_button);
        saveButton.setOnClickListener(this);

        phoneEdit = (PhoneEditText) rootView.findViewById(R.id.phone_edit);
        // Prefills with the stored QQ. getUserInfo() must return a user here, because its field is
        // read without a null check.
        phoneEdit.getPhoneEdit().setText(LoginDataHelper.getInstance().getUserInfo().qq);
        // Moves the caret after the prefilled text, so typing adds to the end of it.
        phoneEdit.getPhoneEdit().setSelection(phoneEdit.getPhoneEdit().getText().length());
        phoneEdit.setTertiaryHint();

        backButton = (ImageButton) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                getActivity().finish();
                break;
            case R.id.operate_button:
                // Whitespace-only input trims to an empty string and is rejected with a toast
                // instead of being sent.
                qq = phoneEdit.getPhoneEdit().getText().toString().trim();
                if (qq.length() > 0) {
                    String uid = LoginDataHelper.getInstance().getUserInfo().userid;
                    // The request is asynchronous. Its outcome arrives later in onEventMainThread,
                    // not as a return value.
                    HttpProcessManager.getInstance().updateUserInfo(uid, EBConstant.UpdateFlag.USER_QQ.toString(), qq);
                } else {
                    CustomToast.showToast(getResources().getString(R.string.txt_error_input_tip));
                }
                break;

        }
    }

    /**
     * EventBus delivers by event type, so this handler receives every UpdateEvent posted on the
     * default bus, including those from requests made by other screens.
     */
    public void onEventMainThread(UpdateEvent updateEvent) {
        loadingDlg.hide();
        // Result code 0 counts as success only while a logged-in user is stored. Without one,
        // control falls through to the response checks below.
        if (updateEvent.resultCode == 0 && LoginDataHelper.getInstance().getUserInfo() != null) {
            userInfo = LoginDataHelper.getInstance().getUserInfo();
            userInfo.qq = qq;
            LoginDataHelper.getInstance().saveUserInfo(LoginUserInfo.toJsonString(userInfo));
            getActivity().finish();
        } else if (updateEvent.response == null){
            CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(-1, null));
        } else {
            CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(updateEvent.response.code, updateEvent.response.msg));
        }
    }
}
