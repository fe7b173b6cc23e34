package com.selnerex.pages.login.fragment;

/**
 * Wraps fillUserInfo so it can be posted as a Runnable.
 */
class UserInfoUpdateRunnable implements Runnable {
    final UserInfoFragment fragment;

    UserInfoUpdateRunnable(UserInfoFragment userinfofragment) {
        super();
        fragment = userinfofragment;
    }

    public void run() {
        fragment.fillUserInfo();
    }
}
