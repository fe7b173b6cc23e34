/*
 * A Runnable that starts MainActivity from the held SplashActivity as a new task. SplashActivity
 * posts it one second after creation.
 */
package com.selnerex.pages.welcome;

import android.content.Intent;

import com.selnerex.pages.main.activity.MainActivity;

class SplashJumpTask implements Runnable {

    final SplashActivity activity;

    SplashJumpTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
