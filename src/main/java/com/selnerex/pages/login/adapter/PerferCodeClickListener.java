/*
 * Opens TwoDimenCodeActivity for one UserPerfer when its code area is clicked, passing the item's
 * code as a string.
 */
package com.selnerex.pages.login.adapter;

import android.view.View;

import com.selnerex.pages.login.activity.TwoDimenCodeActivity;
import com.selnerex.pages.login.model.UserPerfer;

class PerferCodeClickListener implements View.OnClickListener {

    final PerferUnusedAdapter adapter;

    final UserPerfer perfer;

    PerferCodeClickListener(PerferUnusedAdapter adapter, UserPerfer perfer) {
        super();
        this.adapter = adapter;
        this.perfer = perfer;
    }

    @Override
    public void onClick(View v) {
        // getCode() must not return null here, since toString is called on its result directly.
        TwoDimenCodeActivity.start(adapter.context, perfer.getCode().toString());
    }
}
