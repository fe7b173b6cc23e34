/*
 * Receives the share outcome from the Umeng social SDK for ShareFragment. onComplete checks the
 * status code, and onStart does nothing.
 */
package com.selnerex.pages.login.fragment;

import android.widget.Toast;

import com.selnerex.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class ShareResultListener implements SnsPostListener {

    final ShareFragment fragment;

    ShareResultListener(ShareFragment sharefragment) {
        super();
        fragment = sharefragment;
    }

    public void onComplete(SHARE_MEDIA share_media, int status, SocializeEntity socializeentity) {
        // Only status 200 shows a toast.
        if (status == 200) {
            CharSequence text = fragment.getResources().getText(R.string.share_success);
            // The toast uses the hosting activity as its context, so the fragment must still be
            // attached when the callback arrives.
            Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
        } else
        if (status == -101) {
            fragment.getResources().getText(R.string.share_app_not_installed).toString();
        }
    }

    public void onStart() {
    }
}
