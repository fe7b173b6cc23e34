package com.selnerex.pages.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.event.VersionEvent;
import com.selnerex.util.AppUtil;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.VersionUtil;

import de.greenrobot.event.EventBus;

/**
 * Version check: shows the installed version, asks the server for the latest one and says whether
 * it is newer. The update dialog itself is offered by the Personal tab, which gets the same
 * VersionEvent.
 */
public class VersionUpdateFragment extends BaseFragment implements View.OnClickListener {

    private TextView statusText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_version_update, container, false);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.version_check_title));
        ((TextView) rootView.findViewById(R.id.tv_version)).setText(
                getResources().getString(R.string.version_code) + " " + VersionUtil.getVersionName(getActivity()));
        statusText = (TextView) rootView.findViewById(R.id.tv_version_status);
        rootView.findViewById(R.id.ib_back).setOnClickListener(this);
        rootView.findViewById(R.id.bt_check_version).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                getActivity().finish();
                break;
            case R.id.bt_check_version:
                statusText.setText(getResources().getString(R.string.version_checking));
                HttpProcessManager.getInstance().checkVersion("1", AppUtil.getChannelId());
                break;
        }
    }

    public void onEventMainThread(VersionEvent event) {
        if (event.resultCode == 0 && event.response != null && event.response.data != null) {
            int serverCode = Integer.parseInt(event.response.data.getVcode());
            if (serverCode > VersionUtil.getVersionCode(getActivity())) {
                statusText.setText(getResources().getString(R.string.toast_check_version_new));
            } else {
                statusText.setText(getResources().getString(R.string.toast_check_version_old));
            }
        } else {
            statusText.setText(LoginDataHelper.getInstance().resolveResponseMessage(
                    event.response == null ? -1 : event.response.code, event.response == null ? null : event.response.msg));
        }
    }
}
