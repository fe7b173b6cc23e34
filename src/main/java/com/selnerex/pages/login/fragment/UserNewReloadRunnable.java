/*
 * Ends the loading state of UserNewFragment when it runs, by calling stopLoading.
 */
package com.selnerex.pages.login.fragment;

class UserNewReloadRunnable implements Runnable {
    final UserNewFragment fragment;

    UserNewReloadRunnable(UserNewFragment usernewfragment) {
        super();
        fragment = usernewfragment;
    }

    public void run() {
    	fragment.stopLoading();
    }
}
