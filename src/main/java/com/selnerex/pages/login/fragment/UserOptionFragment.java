/*
 * Collects a phone number and feedback text and submits them. onCreateView inflates the layout,
 * wires the views and attaches the two text watchers that keep the submit button's look current. A
 * submit tap checks the phone value, shows a loading dialog and calls HttpProcessManager. The
 * outcome comes back later as a FeedBackEvent through EventBus, which hides the dialog, then
 * either toasts success and closes the activity or toasts the resolved error message. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy.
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
import com.selnerex.pages.login.event.FeedBackEvent;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.CustomToast;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoadingDlgManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginUtil;

import de.greenrobot.event.EventBus;

public class UserOptionFragment extends BaseFragment implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	private View rootView = null;
	Button submitButton;
	EditText phoneEdit;
	private String phone;
	private String content;
	EditText contentEdit;
	/**
	 * The lengths and empty flags are package-visible so the watchers can write them directly.
	 */
	int phoneLength;
	int contentLength;
	/**
	 * Both flags start true, so the watchers treat untouched fields as empty.
	 */
	Boolean phoneEmpty = true;
	Boolean contentEmpty = true;
	private LoadingDlgManager loadingDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_option_options, container, false);
		// initViews must run first, because addTextWatchers uses phoneEdit and contentEdit, which
		// it assigns.
		initViews();
		addTextWatchers();
		return rootView;
	}

	private void addTextWatchers() {
		phoneEdit.addTextChangedListener(new UserOptionPhoneWatcher(this));
		contentEdit.addTextChangedListener(new UserOptionContentWatcher(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here, paired with unregister in onDestroy, lets onEventMainThread receive
		// FeedBackEvent for the whole life of the fragment.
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
		// Unregistering stops EventBus from holding this fragment after it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void initViews() {
		loadingDialog = new LoadingDlgManager(getActivity(), false, false);
		titleView = (TextView)rootView.findViewById(R.id.base_header_title);
		titleView.setText(getResources().getString(R.string.user_feedback_title));
		phoneEdit = (EditText) rootView.findViewById(R.id.user_option_phone_edit);
		contentEdit = (EditText) rootView.findViewById(R.id.user_option_edit);
		submitButton = (Button) rootView.findViewById(R.id.user_option_button);
		submitButton.setOnClickListener(this);
		backButton = (ImageButton)rootView.findViewById(R.id.base_header_back_button);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.base_header_back_button:
			// Back closes the whole host activity, not just this fragment.
			getActivity().finish();
			break;
		case R.id.user_option_button:
			// Both values are trimmed, so a phone field holding only spaces counts as empty.
			content = contentEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			// Only the phone value is validated before sending.
			if(!LoginUtil.isNotEmpty(phone)){
				CustomToast.showToast(getResources().getString(R.string.tv_reset_optional_phone));
				return;
			}
			// The dialog stays up until onEventMainThread hides it when the result event arrives.
			loadingDialog.setStatusRes(LoadingDlgManager.STATUS_LOADING, R.string.tv_reset_progress);
            HttpProcessManager.getInstance().submitFeedback(phone, content);
			break;
		default:break;
		}
	}

	/**
	 * EventBus calls this on the main thread for each posted FeedBackEvent. A resultCode of 0
	 * means success. Any other value shows a message from LoginDataHelper, using code -1 and no
	 * text when event.response is null, and otherwise the response's code and msg.
	 */
	public void onEventMainThread(FeedBackEvent event) {
		loadingDialog.hide();
		if (0 == event.resultCode) {
			CustomToast.showToast(getResources().getString(R.string.tv_reset_feedback_succ));
			getActivity().finish();
		} else {
			if (null == event.response) {
				CustomToast.showToast(LoginDataHelper.getInstance().
						resolveResponseMessage(-1, null));
			} else {
				CustomToast.showToast(LoginDataHelper.getInstance()
						.resolveResponseMessage(event.response.code, event.response.msg));
			}
		}
	}
}
