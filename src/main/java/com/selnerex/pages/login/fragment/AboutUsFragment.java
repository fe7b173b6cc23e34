package com.selnerex.pages.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.common.common.BaseUtils;
import com.selnerex.pages.login.event.ResetEvent;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.CustomToast;
import com.selnerex.util.EBConstant;
import com.selnerex.util.LoadingDlgManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginUtil;
import com.selnerex.util.VersionUtil;

import de.greenrobot.event.EventBus;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

  private View rootView = null;
  private LoadingDlgManager loadingDialog;
  private ImageButton backButton;
  private TextView titleView;
  private TextView versionText;
  private TextView protocolView;
  private TextView copyrightText;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    rootView = inflater.inflate(R.layout.fragment_about_us, container, false);

    initViews();
    initListeners();

    return rootView;
  }

  private void initListeners() {
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered in onCreate and unregistered in onDestroy, so the handler stays subscribed while
    // the view is torn down and rebuilt.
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
    // The ResetEvent handler calls hide on this dialog, so it relies on initViews having run
    // first.
    loadingDialog = new LoadingDlgManager(getActivity(), false, false);

    titleView = (TextView) rootView.findViewById(R.id.tv_title);
    titleView.setText(getResources().getString(R.string.about_us));

    copyrightText = (TextView) rootView.findViewById(R.id.tv_copyright);
    String str = BaseUtils.formatText(getResources().getString(R.string.copyright));
    copyrightText.setText(str);

    versionText = (TextView) rootView.findViewById(R.id.tv_version);
    String versionName = VersionUtil.getVersionName(getActivity());
    // The label is the version_code string, one space, then the name VersionUtil returns for the
    // activity.
    versionText.setText(getResources().getString(R.string.version_code) + " " + versionName);

    protocolView = (TextView) rootView.findViewById(R.id.tv_protocol);
    // Both clickable views use this fragment as their listener, and onClick tells them apart by
    // view id.
    protocolView.setOnClickListener(this);

    backButton = (ImageButton) rootView.findViewById(R.id.ib_back);
    backButton.setOnClickListener(this);

  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ib_back:
        getActivity().finish();
        break;
      case R.id.tv_protocol:
        // The flag goes over as its string form, which is how startUserActivity chooses which
        // screen to open.
        LoginUtil.startUserActivity(getActivity(), EBConstant.UserFlag.USER_PROTOCOL.toString());
        break;
    }
  }

  /**
   * Under EventBus naming, onEventMainThread runs on the main thread. Success only hides the
   * dialog. On failure with a null response, it asks for the message for code -1 with a null text.
   */
  public void onEventMainThread(ResetEvent event) {
    loadingDialog.hide();
    if (event.resultCode != 0) {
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
