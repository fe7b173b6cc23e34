/*
 * Handles a tap on the fragment's connect button. It replaces the status icon with a frame
 * animation and starts it, then queues a StopHotspotTask on the shared HTTP executor.
 */
package com.selnerex.pages.wifi;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.selnerex.R;
import com.selnerex.util.HttpProcessManager;

class ConnectButtonClickListener implements android.view.View.OnClickListener {
    final NewWifiFragment fragment;

    ConnectButtonClickListener(NewWifiFragment wifiFragment) {
        fragment = wifiFragment;
    }

    public void onClick(View view) {
        fragment.statusIcon.setBackgroundResource(R.drawable.open_wifi_animation);
        AnimationDrawable animation = (AnimationDrawable) fragment.statusIcon.getBackground();
        // Clears the foreground image so the animation set as background is visible. The cast
        // above only holds because open_wifi_animation is an animation drawable.
        fragment.statusIcon.setImageDrawable(null);
        animation.start();
        HttpProcessManager.getInstance().getExecutor().execute(new StopHotspotTask(this));
    }
}
