package com.selnerex.pages.login.fragment;

import android.widget.Toast;

import com.selnerex.R;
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
        // Only status 200 shows a toast.
        if (i == 200) {
            CharSequence s = fragment.getResources().getText(R.string.share_success);
            Toast.makeText(fragment.getActivity(), s, Toast.LENGTH_SHORT).show();
        } else
        if (i == -101) {
            fragment.getResources().getText(R.string.share_app_not_installed).toString();
        }
    }

    public void onStart() {
    }
}
