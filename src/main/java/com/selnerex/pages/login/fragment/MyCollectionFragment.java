/*
 * Drives the collection screen: a ViewPager of list views from MyCollectionPagerAdapter, a tab
 * strip, a cursor image that slides between tabs, and a manage text that toggles edit mode on the
 * visible list. scrollCursorTo moves the cursor and brings the edit flag and manage visibility
 * into line with the list at the new position. onViewChanged and CollectionUpdateTopViewEvent keep
 * the same state in step when the adapter's views or their contents change. The editing flag and
 * manageText are shared state, written by onClick, updateEditState and setManageVisible. A page
 * requested before the pager exists is held in pendingPage and applied on the first onResume.
 */
package com.selnerex.pages.login.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.adapter.MyCollectionPagerAdapter;
import com.selnerex.pages.login.adapter.MyCollectionPagerAdapter.OnMyCollectionPagerAdapterViewChanged;
import com.selnerex.pages.login.event.CollectionUpdateTopViewEvent;
import com.selnerex.pages.login.view.CollectionTabPagerStrip;
import com.selnerex.pages.login.view.MyCollectionListView;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.LoadingDlgManager;

import de.greenrobot.event.EventBus;

/**
 * Collection screen with a tab strip, a ViewPager of lists, a sliding cursor under the tabs, and a
 * manage/finish toggle for edit mode. It is registered on EventBus from onCreateView until
 * onDestroyView.
 */
public class MyCollectionFragment extends BaseFragment implements View.OnClickListener, OnMyCollectionPagerAdapterViewChanged {
    private View rootView = null;
    private FrameLayout backLayout;

    private TextView titleText;
    private TextView manageText;
    private RelativeLayout manageLayout;
    private LoadingDlgManager loadingManager;

    private ViewPager viewPager = null;
    private MyCollectionPagerAdapter pagerAdapter = null;
    private CollectionTabPagerStrip tabStrip;
    private ImageView cursorView;
    private int cursorOffset; // horizontal margin of the cursor inside one tab
    private int cursorWidth;
    private int currentIndex; // the current index or position of the tab viewPager
    /**
     * Page requested through selectPage before initViews created the pager; -1 means none is
     * pending.
     */
    private int pendingPage = -1;

    /**
     * True while the visible list is in edit mode; manageText then shows the finish text on
     * collection_bg.
     */
    private boolean editing = false;
    // record if the first onResume, for select Page use
    private boolean firstResume = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fm_my_collection, container, false);
        initViews();
        // Must stay paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Only the first resume applies the pending page; later resumes keep whatever page the
            // user left on. pendingPage is -1 unless selectPage ran before the pager existed, and
            // that value is passed on unchanged.
            if (firstResume) {
                selectPage(pendingPage);
                firstResume = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        manageLayout = (RelativeLayout) rootView.findViewById(R.id.common_right_layout);
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.collection_title));
        manageText = (TextView) rootView.findViewById(R.id.common_right_text);
        backLayout = (FrameLayout) rootView.findViewById(R.id.back_button_layout);
        // Stays hidden until setManageVisible reports a list with items. INVISIBLE rather than
        // GONE keeps its space in the title bar.
        manageText.setVisibility(View.INVISIBLE);
        backLayout.setOnClickListener(this);
        manageLayout.setOnClickListener(this);
        loadingManager = new LoadingDlgManager(getActivity(), false, false);

        tabStrip = (CollectionTabPagerStrip) rootView.findViewById(R.id.my_collection_tab_strip);
        viewPager = (ViewPager) rootView.findViewById(R.id.my_collection_pager);
        // The adapter receives this fragment as its view-changed callback, which is handled in
        // onViewChanged.
        pagerAdapter = new MyCollectionPagerAdapter(getActivity(), MyCollectionFragment.this);
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager); // set the viewPager to the tabStrip

        tabStrip.setOnPageChangeListener(new CollectionPageChangeListener(this));
        tabStrip.setOnTabClickedListener(new CollectionTabClickListener(this));

        cursorView = (ImageView) rootView.findViewById(R.id.my_collection_tab_cursor);

        // The cursor drawable is decoded here only to measure its pixel width.
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.crusor).getWidth();

        DisplayMetrics dm = new DisplayMetrics(); // for get the width and height info about this screen

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Centers the cursor inside a half-screen slot. For example, a 1080 px screen and a 60 px
        // drawable give (540 - 60) / 2 = 240 px of margin on each side.
        cursorOffset = (screenWidth / 2 - cursorWidth) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursorView.getLayoutParams();
        // The cursor view spans half the screen, and the image matrix below shifts the drawable by
        // cursorOffset inside it.
        params.width = screenWidth / 2;
        cursorView.setLayoutParams(params);

        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursorView.setImageMatrix(matrix); // set the initial position of the Cursor
    }

    /**************************************************************************
     * Purpose: scroll the cursor to left or right
     **************************************************************************/
    final void scrollCursorTo(int position) {
        // Judge if need to start edit mode
        if (pagerAdapter != null) {
            MyCollectionListView view = pagerAdapter.getViewAt(position);

            if (view != null) {
                // Before the cursor moves, the list at the target position refreshes if it is
                // empty, its edit state is synced, and manage visibility follows whether it has
                // items.
                view.refreshIfEmpty();
                updateEditState(position);
                setManageVisible(position, view.hasItems(position));
            }
        }

        // calculate source position and destination position
        int sourceOffset = currentIndex * (cursorOffset * 2 + cursorWidth);
        // One tab step is the drawable plus both margins, which is half the screen up to integer
        // rounding. With the numbers above, 240 * 2 + 60 = 540, so moving from tab 0 to tab 1
        // animates from 0 to 540 px.
        int targetOffset = position * (cursorOffset * 2 + cursorWidth);

        // The animation starts from the offset of the old currentIndex, so currentIndex may only
        // change after both offsets are computed.
        Animation animation = new TranslateAnimation(sourceOffset, targetOffset, 0, 0); // create animation for cursor
        currentIndex = position; // update the current cursor position
        animation.setDuration(300); // set animation duration
        animation.setFillAfter(true); // maintain the position after animation
        cursorView.startAnimation(animation);
    }

    public int getCurrentPage() {
        // Before initViews runs, the strip is null and the discount tab's ordinal is returned.
        return tabStrip == null ? MyCollectionPagerAdapter.TabType.TAB_DISCOUNT.ordinal() : tabStrip.getCurrentPage();
    }

    /**
     * Returns 0 when the pager exists and the page is applied now, or -1 when the page is stored
     * for the first onResume. setCurrentItem is skipped when the strip already shows that page.
     */
    public int selectPage(int page) {
        if (viewPager != null) {
            if (getCurrentPage() != page) {
                viewPager.setCurrentItem(page);
            }
            // reset index if it's already setup
            pendingPage = -1;
            return 0;
        } else {
            pendingPage = page;
            return -1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_right_layout:
                // Each tap flips the flag. The finish text with collection_bg marks edit mode; an
                // empty text with tab_bg marks normal mode.
                if (!editing) {
                    // enter edit mode
                    editing = true;
                    manageText.setText(getString(R.string.collection_finish));
                    manageText.setBackgroundResource(R.drawable.collection_bg);
                    if (pagerAdapter != null) {
                        MyCollectionListView view = pagerAdapter.getViewAt(tabStrip.getCurrentPage());
                        if (view != null) {
                            // setup collection edit listener
                            view.setEditMode(true, false);
                        }
                    }
                } else {
                    // exit edit mode
                    editing = false;
                    manageText.setText("");
                    manageText.setBackgroundResource(R.drawable.tab_bg);
                    if (pagerAdapter != null) {
                        MyCollectionListView view = pagerAdapter.getViewAt(tabStrip.getCurrentPage());
                        if (view != null) {
                            // Leaving edit mode by a tap passes true as the second argument,
                            // whereas updateEditState always passes false.
                            view.setEditMode(false, true);
                        }
                    }
                }
                break;

            case R.id.back_button_layout:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    /**************************************************************************
     * Purpose: sync edit state for new view
     *************************************************************************/
    private void updateEditState(int position) {
        // update the edit state conditionally
        if (pagerAdapter != null) {
            MyCollectionListView view = pagerAdapter.getViewAt(position);
            if (view != null) {
                // The list's own bottom bar decides the mode, so the flag and the manage text
                // follow the list whenever the visible view changes.
                if (view.isBottomBarVisible()) {
                    // enter edit mode
                    editing = true;
                    manageText.setText(getString(R.string.collection_finish));
                    manageText.setBackgroundResource(R.drawable.collection_bg);
                    view.setEditMode(true, false);
                } else {
                    // exit edit mode
                    editing = false;
                    manageText.setText("");
                    manageText.setBackgroundResource(R.drawable.tab_bg);
                    view.setEditMode(false, false);
                }
            }
        }
    }

    /**************************************************************************
     * Purpose: called when view of pager adapter changed
     *************************************************************************/
    @Override
    public void onViewChanged(int position) {
        // Performs the same sync as a page change, without moving the cursor.
        updateEditState(position);
    }

    public void onEventMainThread(CollectionUpdateTopViewEvent event) {
        setManageVisible(event.tabIndex, event.visible);
    }

    /**************************************************************************
     * Purpose: set manage text view visible
     *************************************************************************/
    public void setManageVisible(int index, boolean visible) {
        // Does nothing when the adapter has no view at index. Otherwise the index is used only for
        // that check, and visibility follows the flag.
        if (pagerAdapter != null && pagerAdapter.getViewAt(index) != null) {
            if (visible) {
                manageText.setVisibility(View.VISIBLE);
            } else {
                manageText.setVisibility(View.INVISIBLE);
            }
        }
    }
}
