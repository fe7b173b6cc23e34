// Stand-in for the Umeng share SDK's QZoneSsoHandler: the QZone sign-on handler; the app id and key go unused.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
