// Stand-in for the Umeng share SDK's UMQQSsoHandler: the QQ sign-on handler; the app id and key go unused.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
