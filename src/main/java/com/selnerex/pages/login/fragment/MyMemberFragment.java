/*
 * Lists the user's members in a pull-to-refresh list. onCreateView first fills the adapter from
 * the member list cached in LoginDataHelper, then asks HttpProcessManager for fresh data. Answers
 * arrive as MemberEvent on the main thread through EventBus, which is registered from onCreate to
 * onDestroy. A non-empty answer replaces both the shown list and the cache, and tapping a row
 * opens the member-detail page for that member.
 */
package com.selnerex.pages.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.adapter.MemberAdapter;
import com.selnerex.pages.login.event.MemberEvent;
import com.selnerex.pages.login.model.RespMemberInfoModel;
import com.selnerex.pages.login.model.UserMember;
import com.selnerex.pages.login.view.MemberDefaultLoadingView;
import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.CustomToast;
import com.selnerex.util.EBConstant;
import com.selnerex.util.EBPullToRefreshListView;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoadingDlgManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyMemberFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View rootView = null;
    private ImageButton backButton;

    private TextView titleText;
    private LoadingDlgManager loadingManager;

    private MemberDefaultLoadingView emptyView;

    /**
     * Set to Mode.BOTH in initViews, so pulling from either end sends a request, and every answer
     * reloads the whole list.
     */
    private EBPullToRefreshListView refreshListView;
    private ListView listView;

    private MemberAdapter memberAdapter;

    private int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_member_list, container, false);
        initViews();
        setupListeners();
        // The cached list is shown before the request, so the screen has content while the network
        // call runs.
        loadCachedMembers();
        requestInitialData();
        return rootView;
    }

    private void requestInitialData() {
        // The first load uses the pull-down request type, so its answer replaces the cached list.
        requestMembers(EBConstant.REQUEST_TYPE.REQUEST_PULL_DOWN);
    }

    private void loadCachedMembers() {
        RespMemberInfoModel data = LoginDataHelper.getInstance().getMemberInfo();
        if (data != null) {
            // data.data is the member list inside the cached response. When nothing is cached the
            // adapter stays empty and the empty view shows.
            memberAdapter.setMembers(data.data);
        }
    }

    private void setupListeners() {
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
        loadingManager = new LoadingDlgManager(getActivity(), false, false);

        titleText = (TextView) rootView.findViewById(R.id.common_title_text);
        titleText.setText(getResources().getString(R.string.member_title_detail));
        backButton = (ImageButton) rootView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        refreshListView = (EBPullToRefreshListView) rootView.findViewById(R.id.collection_listview);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView = refreshListView.getRefreshableView();
        memberAdapter = new MemberAdapter(getActivity());
        listView.setAdapter(memberAdapter);
        listView.setOnItemClickListener(this);

        refreshListView.setOnRefreshListener(new MyMemberRefreshListener(this));

        loadingManager.setStatusRes(LoadingDlgManager.STATUS_LOADING, R.string.dialog_loading);
        emptyView = (MemberDefaultLoadingView) rootView.findViewById(R.id.member_list_empty);
        // The empty view appears whenever the adapter has no rows, both before the first answer
        // and when neither the cache nor the server gave any members.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    /**************************************************************************
     * Purpose: send request to get members
     *************************************************************************/
    final void requestMembers(EBConstant.REQUEST_TYPE requestType) {
        if (!LoginDataHelper.getInstance().isUserLoggedIn()) {
            // hint to user to login
            CustomToast.showToast(getResources().getString(R.string.dialog_message_for_no_login));
        } else {
            // The user id is sent as the access-token argument.
            String accessToken = LoginDataHelper.getInstance().getUserInfo().userid;
            HttpProcessManager.getInstance().requestMembers(accessToken, requestType);
        }
    }

    public void onEventMainThread(MemberEvent event) {
        // The refresh spinner and the loading dialog end first, for every event, including
        // failures and empty answers.
        refreshListView.onRefreshComplete();
        loadingManager.hide();

        if (event.resultCode == 0 && event.response != null) {
            ArrayList<UserMember> members = event.response.data;
            // A null or empty list returns early, so the shown list and the cache stay as they
            // were.
            if (members == null || members.isEmpty()) {
                return;
            }

            switch (event.requestType) {
                case REQUEST_REFRESH:
                case REQUEST_PULL_DOWN: {
                    // clear the cache member list
                    LoginDataHelper.getInstance().clearMemberInfo();
                    memberAdapter.setMembers(members);
                    break;
                }

                // A pull-up also clears the cache and replaces the adapter's list rather than
                // appending to it, so all three request types end the same way.
                case REQUEST_PULL_UP:
                    // clear the cache member list
                    LoginDataHelper.getInstance().clearMemberInfo();
                    memberAdapter.setMembers(members);
                    break;

                default:
                    break;
            }

            // write the cache data
            LoginDataHelper.getInstance().saveMemberInfo(event.response);
        }
    }

    /**
     * For example, with one header row, tapping list position 3 opens adapter item 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows of the list come before the adapter's first item. The same index is passed
        // on to the detail page.
        UserMember member = (UserMember)memberAdapter.getItem(position - listView.getHeaderViewsCount());

        // open the member detail page
        LoginUtil.startUserActivityWithMember(getActivity(), EBConstant.UserFlag.MEMBER_DETAIL.toString(), member, position - listView.getHeaderViewsCount());

    }
}
