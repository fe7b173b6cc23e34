/*
 * Selects its tab on the strip when clicked and tells the strip's listener which tab was clicked
 * and whether it changed.
 */
package com.selnerex.pages.login.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final BaseTabPagerStrip strip;
    final int index;

    TabClickListener(BaseTabPagerStrip strip, int index) {
        this.strip = strip;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Read before setCurrentTab so the second argument is false when the tab was already
        // current.
        int oldTab = strip.currentTab;
        strip.setCurrentTab(index);
        if (strip.listener != null) {
            strip.listener.onTabClicked(index, oldTab != index);
        }
    }
}
