/*
 * Handles taps on the category list by moving the highlight from the marked category row to the
 * tapped one, then scrolling the menu to that category's section. The marked row and its check
 * image live in activity fields that the menu scroll listener also rewrites.
 */
package com.selnerex.pages.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selnerex.R;

class ClassifyItemClickListener implements AdapterView.OnItemClickListener {
    final OrderMainActivity activity;

    ClassifyItemClickListener(OrderMainActivity orderMainActivity) {
        activity = orderMainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.selectedView != null) {
            activity.selectedCheck = (ImageView) activity.selectedView.findViewById(R.id.order_classify_selected);
            activity.selectedCheck.setVisibility(View.INVISIBLE);
            activity.selectedView.setBackgroundColor(activity.getResources()
                    .getColor(R.color.order_classify_normal_bg));
        }

        view.setBackgroundColor(activity.getResources().getColor(R.color.timer_text_counting));
        activity.selectedCheck = (ImageView) view.findViewById(R.id.order_classify_selected);
        activity.selectedCheck.setVisibility(View.VISIBLE);

        activity.selectedView = view;
        // The tapped row index is also the menu section number, because each item's section index
        // is its category row.
        activity.showSection(position);
    }
}
