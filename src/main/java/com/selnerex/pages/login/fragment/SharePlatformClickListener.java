package com.selnerex.pages.login.fragment;

import android.view.View;

class SharePlatformClickListener implements android.view.View.OnClickListener {
    final ShareFragment fragment;

    SharePlatformClickListener(ShareFragment sharefragment) {
        super();
        fragment = sharefragment;
    }

    public void onClick(View view) {
        // The popup closes on every click, including ids that match no platform.
        fragment.shareWindow.dismiss();
        switch (view.getId()) {
        default:
            break;
        // The case values are compared with the clicked view's id. Each one maps to a single
        // ShareFragment platform constant.
        case 2131624048: 
            fragment.shareToPlatform(ShareFragment.shareWeixin);
            break;
        case 2131624049: 
            fragment.shareToPlatform(ShareFragment.shareWeixinCircle);
            break;
        case 2131624050: 
            fragment.shareToPlatform(ShareFragment.shareQq);
            break;
        case 2131624051: 
            fragment.shareToPlatform(ShareFragment.shareQzone);
            break;
        }
    }
}
