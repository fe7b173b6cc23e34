// Stand-in for the Umeng share SDK's UMSsoHandler: a platform's sign-on handler; Android's chooser serves every platform, so adding one changes nothing.
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {
    public void addToSocialSDK() {
    }
}
