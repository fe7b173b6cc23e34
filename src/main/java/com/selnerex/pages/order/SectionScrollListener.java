/*
 * Keeps the pinned section header and the marked category in step with the menu list as it
 * scrolls. Each call reads from the activity the section of the top visible row and of the row
 * below it. When the top row changes it resets the header, retitles it and moves the category
 * mark; when the next row opens a new section it slides the header up by the overlap.
 */
package com.selnerex.pages.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.selnerex.R;

class SectionScrollListener implements AbsListView.OnScrollListener {
    final OrderMainActivity activity;
    SectionScrollListener(OrderMainActivity orderMainActivity) {
        activity = orderMainActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Until the menu arrives there is no row to place.
        if (totalItemCount == 0) {
            return;
        }
        int sectionBeforePosition = activity.getSectionForPosition(firstVisibleItem);
        int sectionBack = activity.getSectionForPosition(1 + firstVisibleItem);
        // First row of the section holding the second visible row; it equals firstVisibleItem + 1
        // only when a new section starts right below the top row.
        int positionSection = activity.getPositionForSection(sectionBack);
        
        // 当视图的第一个可见条目(itemIndex)发生变化时回调 （即：滚动位置大于视图中第一个条目的大小）
        if (firstVisibleItem != activity.lastVisiblePosition) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)activity.floatingHeader.getLayoutParams();
            // A new top row first puts the header back in place; the push-up step below may move
            // it again in this same call.
            mlp.topMargin = 0;
            activity.floatingHeader.setLayoutParams(mlp);
            activity.floatingHeaderText.setText(activity.menuItems.get(activity.getPositionForSection(sectionBeforePosition)).getSectionTitle());
            if (activity.selectedView != null) {
                activity.selectedCheck = ((ImageView) activity.selectedView.findViewById(R.id.order_classify_selected));
                activity.selectedCheck.setVisibility(View.INVISIBLE);
                activity.selectedView.setBackgroundColor(activity.getResources()
                        .getColor(R.color.order_classify_normal_bg));
            }
            // getChildAt counts only visible children, so the section's category row is found
            // among the rows on screen. A row off screen is left unmarked.
            activity.selectedView = activity.classifyListView.getChildAt(sectionBeforePosition
                    - activity.classifyListView.getFirstVisiblePosition());
            if (activity.selectedView != null) {
                activity.selectedCheck = ((ImageView) activity.selectedView.findViewById(R.id.order_classify_selected));
                activity.selectedCheck.setVisibility(View.VISIBLE);
                activity.selectedView.setBackgroundColor(activity.getResources().getColor(R.color.timer_text_counting));
            }
        }
        
        // Example: a header 60 pixels tall over a top row whose bottom is at 40 gets topMargin
        // -20, so the next section's label appears to push it out.
        if (positionSection == 1 + firstVisibleItem) {
            View firstView = absListView.getChildAt(0);
            if (firstView != null) {
                int heightHeader = activity.floatingHeader.getHeight();
                int bottom = firstView.getBottom();
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)activity.floatingHeader.getLayoutParams();
                if (bottom < heightHeader){
                    mlp.topMargin = bottom - heightHeader;
                    activity.floatingHeader.setLayoutParams(mlp);
                } else if (mlp.topMargin != 0) {
                    mlp.topMargin = 0;
                    activity.floatingHeader.setLayoutParams(mlp);
                }
            }
        }
        
        // Stored last, so the change test above compares with the previous call.
        activity.lastVisiblePosition = firstVisibleItem;
    }
}
