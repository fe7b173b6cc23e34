/*
 * Screen for choosing the user's gender from two rows, using 1 for male and 2 for female. The
 * stored value preselects a row, and a tap on either row moves the check icon and sets
 * selectedGender. The save button sends that number as text through HttpProcessManager while a
 * loading dialog shows. The server's answer comes back as an UpdateEvent on the main thread,
 * delivered because the fragment is registered on the default EventBus from onCreate to onDestroy.
 * On success the stored user gets the new gender, is saved as JSON, and the activity closes.
 */
package com.selnerex.pages.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import de.greenrobot.event.EventBus;

public class UpdateSexFragment extends BaseFragment implements View.OnClickListener {

    private View rootView = null;

    private TextView titleText;
    private ImageButton backButton;
    private TextView saveButton;

    private LinearLayout femaleLayout;
    private LinearLayout maleLayout;

    private ImageView maleIcon, femaleIcon;

    // 1 = male, 2 = female
    private int selectedGender;

    LoginUserInfo userInfo;

    private LoadingDlgManager loadingDlg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_sex, container, false);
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
        titleText.setText(getResources().getString(R.string.update_title_sex));

        saveButton = (TextView) rootView.findViewById(R.id.operate_button);
        saveButton.setOnClickListener(this);

        femaleLayout = (LinearLayout) rootView.findViewById(R.id.female_layout);
        femaleLayout.setOnClickListener(this);

        maleLayout = (LinearLayout) rootView.findViewById(R.id.male_layout);
        maleLayout.setOnClickListener(this);

        femaleIcon = (ImageView) rootView.findViewById(R.id.female_select_icon);
        maleIcon = (ImageView) rootView.findViewById(R.id.male_select_icon);

        backButton = (ImageButton) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        // With no stored gender, both icons keep their layout visibility and selectedGender stays
        // 0. Save is then refused until a row is tapped.
        if (LoginDataHelper.getInstance().getUserInfo().gender != null) {
            selectedGender = Integer.parseInt(LoginDataHelper.getInstance().getUserInfo().gender);
            // Hiding the other icon marks the stored choice: 1 leaves only the male icon shown and
            // 2 only the female. Any other value, such as 0 or 3, hides both while selectedGender
            // keeps that value.
            if (selectedGender == 1) {
                femaleIcon.setVisibility(View.GONE);
            } else if (selectedGender == 2) {
                maleIcon.setVisibility(View.GONE);
            } else {
                femaleIcon.setVisibility(View.GONE);
                maleIcon.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                getActivity().finish();
                break;
            case R.id.operate_button:
                // Any positive value passes, including a stored one other than 1 or 2. A value of
                // 0 means nothing was chosen.
                if (selectedGender > 0) {
                    // Shows the loading dialog. The event handler hides it when any UpdateEvent
                    // arrives.
                    loadingDlg.setStatusRes(LoadingDlgManager.STATUS_LOADING, R.string.dialog_loading);
                    String uid = LoginDataHelper.getInstance().getUserInfo().userid;
                    // Concatenating with an empty string turns the int into its decimal text, so 2
                    // becomes "2".
                    HttpProcessManager.getInstance().updateUserInfo(uid, EBConstant.UpdateFlag.USER_SEX.toString(), "" + selectedGender);
                } else {
                    CustomToast.showToast(getResources().getString(R.string.txt_error_input_tip));
                }
                break;
            // Each row tap shows its own icon and hides the other, so at most one icon is visible
            // after any tap.
            case R.id.female_layout:
                femaleIcon.setVisibility(View.VISIBLE);
                maleIcon.setVisibility(View.GONE);
                selectedGender = 2;
                break;
            case R.id.male_layout:
                maleIcon.setVisibility(View.VISIBLE);
                femaleIcon.setVisibility(View.GONE);
                selectedGender = 1;
                break;

        }
    }

    public void onEventMainThread(UpdateEvent updateEvent) {
        loadingDlg.hide();
        // When the code is 0 but no user is stored, nothing happens: no toast is shown and the
        // screen stays open.
        if (updateEvent.resultCode == 0) {
            if (LoginDataHelper.getInstance().getUserInfo() != null) {
                userInfo = LoginDataHelper.getInstance().getUserInfo();
                userInfo.gender = "" + selectedGender;
                LoginDataHelper.getInstance().saveUserInfo(LoginUserInfo.toJsonString(userInfo));
                getActivity().finish();
            }
        } else if (updateEvent.response == null){
            CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(-1, null));
        } else {
            CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(updateEvent.response.code, updateEvent.response.msg));
        }
    }
}
