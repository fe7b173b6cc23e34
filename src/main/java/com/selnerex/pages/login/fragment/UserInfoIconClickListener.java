/*
 * Handles taps in the avatar popup of UserInfoFragment. It closes popWindow, then starts camera
 * capture or album selection through the SelectIconHelper singleton.
 */
package com.selnerex.pages.login.fragment;

import android.view.View;

import com.selnerex.R;
import com.selnerex.pages.login.util.SelectIconHelper;

class UserInfoIconClickListener implements android.view.View.OnClickListener {
    final UserInfoFragment fragment;

    UserInfoIconClickListener(UserInfoFragment userinfofragment) {
        super();
        fragment = userinfofragment;
    }

    public void onClick(View view) {
        // The popup closes on every click, including ids the switch does not handle.
        fragment.popWindow.dismiss();
        switch (view.getId()) {
        default:
            break;
        case R.id.user_changeFromCamera: 
            SelectIconHelper.getInstance().selectFromCamera(fragment.getActivity());
            break;
        case R.id.user_changeFromSD: 
            SelectIconHelper.getInstance().selectFromAlbum(fragment.getActivity());
            break;
        }
    }
}
