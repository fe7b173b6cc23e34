package com.selnerex.pages.login.fragment;

/**
 * Wraps uploadAvatar so it can run on its own thread.
 */
class UserInfoUpdateRunnable implements Runnable {
    final UserInfoFragment fragment;

    UserInfoUpdateRunnable(UserInfoFragment userinfofragment) {
        super();
        fragment = userinfofragment;
    }

    public void run() {
        fragment.uploadAvatar();
    }
}
