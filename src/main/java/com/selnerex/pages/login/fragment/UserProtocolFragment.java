package com.selnerex.pages.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.util.BaseFragment;

/**
 * The user agreement, opened from the register and about screens.
 */
public class UserProtocolFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_protocol, container, false);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.user_protocol_title));
        rootView.findViewById(R.id.ib_back).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        getActivity().finish();
    }
}
