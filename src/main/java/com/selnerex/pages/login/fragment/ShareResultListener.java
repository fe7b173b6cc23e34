package com.selnerex.pages.login.fragment;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Receives the status of a share post through SnsPostListener.
 */
class ShareResultListener implements SnsPostListener {

    final ShareFragment fragment;

    ShareResultListener(ShareFragment sharefragment) {
        super();
        fragment = sharefragment;
    }

    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeentity) {
        // Only status 200 shows a toast. The duration 0 is Toast.LENGTH_SHORT.
        if (i == 200) {
            CharSequence s = fragment.getResources().getText(0x7f070162);
            Toast.makeText(fragment.getActivity(), s, 0).show();
        } else
        if (i == -101) {
            fragment.getResources().getText(0x7f07012e).toString();
        }
    }

    public void onStart() {
    }
}
