/*
 * Screen listing the user's news items in a pull-to-load list with swipe menus. On creation it
 * shows any cached news model from LoginDataHelper, then requests the current page from the server
 * through HttpProcessManager. The reply arrives as an InformationEvent on the main thread via the
 * default EventBus, which is registered from onCreate to onDestroy. Non-empty replies are
 * prepended to the adapter, and the whole response replaces the cached model. Swipe, menu,
 * long-click, item-click and delayed-refresh handling are delegated to helper classes constructed
 * with this fragment.
 */
package com.selnerex.pages.login.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.adapter.NewsAdapter;
import com.selnerex.pages.login.event.InformationEvent;
import com.selnerex.pages.login.model.RespInformationModel;
import com.selnerex.pages.login.model.UserNews;
import com.selnerex.pages.login.view.InfromationDefaultLoadingView;
import com.selnerex.pulltorefresh.slidelistview.swipemenulistview.PullToRefreshSwipeMenuListView;
import com.selnerex.pulltorefresh.slidelistview.swipemenulistview.PullToRefreshSwipeMenuListView.IXListViewListener;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.EBConstant;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoadingDlgManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

public class UserNewFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        IXListViewListener {

    private View rootView = null;

    private TextView titleText;
    private ImageButton backButton;

    private PullToRefreshSwipeMenuListView listView;
    NewsAdapter adapter;

    private InfromationDefaultLoadingView emptyView;

    private Handler handler;
    private LoadingDlgManager loadingDlg;

    /**
     * Page number sent with each request. It starts at 1 and is replaced by the cached model's
     * page when one exists.
     */
    private int page = 1;
    boolean hasMore = true;
    ArrayList<UserNews> newsList = new ArrayList<UserNews>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_user_new, container, false);
        initViews();
        // The cache is restored before the first request, so stored items show at once, and the
        // request then uses the restored page.
        restoreCachedNews();
        loadFirstPage();
        initExtra();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initExtra() {

    }

    private void loadFirstPage() {

        loadNews(page);
    }

    private void restoreCachedNews() {
        RespInformationModel respInformationModel = LoginDataHelper.getInstance().getInformation();
        if (respInformationModel != null) {
            page = respInformationModel.page;
            // The cached list is reversed only for setNewsList and then reversed back, so the
            // stored model keeps its order. For example, a cached [a, b, c] is handed over as [c,
            // b, a].
            Collections.reverse(respInformationModel.data);
            adapter.setNewsList(respInformationModel.data);
            Collections.reverse(respInformationModel.data);
        }
    }

    private void initViews() {
        loadingDlg = new LoadingDlgManager(getActivity(), false, false);

        titleText = (TextView) rootView.findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.user_center_my_new));

        backButton = (ImageButton) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        listView = (PullToRefreshSwipeMenuListView) rootView.findViewById(R.id.android_list);
        adapter = new NewsAdapter(getActivity());
        listView.setAdapter(adapter);
        // Pull-to-refresh is off and pull-to-load is on, so onLoadMore is the callback users
        // trigger from the list.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        handler = new Handler();

        UserNewSwipeMenuCreator creator = new UserNewSwipeMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new UserNewMenuItemClickListener(this));
        listView.setOnSwipeListener(new UserNewSwipeListener(this));
        listView.setOnItemLongClickListener(new UserNewItemLongClickListener(this));
        listView.setOnItemClickListener(new UserNewItemClickListener(this));

        // Sets the loading dialog's status text. The first InformationEvent hides the dialog.
        loadingDlg.setStatusRes(LoadingDlgManager.STATUS_LOADING, R.string.txt_latest_waiting_load);

        emptyView = (InfromationDefaultLoadingView) rootView.findViewById(R.id.empty_container);
        // The empty view shows while the adapter has no items, for example before the first reply
        // when nothing is cached.
        listView.setEmptyView(emptyView);

    }

    /**
     * Ends both list indicators. The event handler calls it, and other classes in this package can
     * too.
     */
    final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is offset by one before indexing the adapter, so list position 1 maps to the
        // adapter's first item.
        UserNews news = (UserNews) adapter.getItem(position - 1);
        LoginUtil.startUserActivityWithNews(getActivity(), EBConstant.UserFlag.NEW_DETAIL.toString(), news);
    }

    /**
     * Converts density-independent pixels to whole pixels for the current display. For example, 90
     * dp at density 2.0 gives 180.
     */
    final int dpToPx(int dp) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                        getResources().getDisplayMetrics());
    }

    private void loadNews(int page) {
        String uid = LoginDataHelper.getInstance().getUserInfo().userid;
        // The second argument is passed as the text "0". The reply is delivered as an
        // InformationEvent rather than returned.
        HttpProcessManager.getInstance().requestInformation(uid, "0", page);
    }

    @Override
    public void onLoadMore() {
        loadNews(page);
        // Both callbacks send the same request for the current page and schedule a helper runnable
        // 2000 ms later on the handler created in initViews.
        handler.postDelayed(new UserNewRefreshRunnable(this), 2000);
    }

    @Override
    public void onRefresh() {
        loadNews(page);
        handler.postDelayed(new UserNewReloadRunnable(this), 2000);
    }

    public void onEventMainThread(InformationEvent informationEvent) {
        // The dialog and list indicators are cleared for every reply, whether it succeeded or
        // failed.
        loadingDlg.hide();
        stopLoading();
        if (informationEvent.resultCode == 0 && informationEvent.response != null) {
            ArrayList<UserNews> data = informationEvent.response.data;
            // Null or empty data leaves both the list and the cache untouched.
            if (data != null && !data.isEmpty()) {
                adapter.prependNews(data);
                // The cache holds only the latest response, not the combined list on screen.
                LoginDataHelper.getInstance().saveInformation(informationEvent.response);
            }
        }

    }

}
