/*
 * Shows one message from the hosting activity's intent: the extras from, firm, title, uptime and
 * content each fill one TextView. A missing extra gives null, which leaves that view empty. Only
 * the back button gets this click listener, so onClick closes the activity without checking the
 * id.
 */
package com.selnerex.pages.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.util.BaseFragment;

/**
 * One message, from the extras LoginUtil.startUserActivityWithNews puts: from, firm, title, uptime
 * and content.
 */
public class UserNewDetailFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_new_detail, container, false);
        ((TextView) rootView.findViewById(R.id.title_text)).setText(getResources().getString(R.string.user_new_detail_title));
        rootView.findViewById(R.id.back_button).setOnClickListener(this);

        Intent intent = getActivity().getIntent();
        ((TextView) rootView.findViewById(R.id.new_detail_from)).setText(intent.getStringExtra("from"));
        ((TextView) rootView.findViewById(R.id.new_detail_firm)).setText(intent.getStringExtra("firm"));
        ((TextView) rootView.findViewById(R.id.new_detail_title)).setText(intent.getStringExtra("title"));
        ((TextView) rootView.findViewById(R.id.new_detail_time)).setText(intent.getStringExtra("uptime"));
        ((TextView) rootView.findViewById(R.id.new_detail_content)).setText(intent.getStringExtra("content"));
        return rootView;
    }

    @Override
    public void onClick(View v) {
        getActivity().finish();
    }
}
