/*
 * Routes a tap in the share window to one ShareFragment target.
 */
package com.selnerex.pages.login.fragment;

import android.view.View;

import com.selnerex.R;

class SharePlatformClickListener implements android.view.View.OnClickListener {
    final ShareFragment fragment;

    SharePlatformClickListener(ShareFragment sharefragment) {
        super();
        fragment = sharefragment;
    }

    public void onClick(View view) {
        // The window is dismissed before the id is checked, so a click on any id, even one not in
        // the switch, closes it.
        fragment.shareWindow.dismiss();
        // Each known id maps to one static target constant passed to shareToPlatform. Other ids do
        // nothing more.
        switch (view.getId()) {
        default:
            break;
        case R.id.share_wechatfriends: 
            fragment.shareToPlatform(ShareFragment.shareWeixin);
            break;
        case R.id.share_wechatmoment: 
            fragment.shareToPlatform(ShareFragment.shareWeixinCircle);
            break;
        case R.id.share_weix: 
            fragment.shareToPlatform(ShareFragment.shareQq);
            break;
        case R.id.share_weibo: 
            fragment.shareToPlatform(ShareFragment.shareQzone);
            break;
        }
    }
}
