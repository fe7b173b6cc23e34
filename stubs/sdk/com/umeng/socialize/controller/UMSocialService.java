// Stand-in for the Umeng share SDK's UMSocialService: postShare hands the platform's content to Android's share chooser (ACTION_SEND).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;

public class UMSocialService {
    private final EnumMap<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
    private final SocializeEntity entity = new SocializeEntity();

    UMSocialService() {
    }

    /**
     * Keeps the content for its platform; a later content for the same platform replaces it.
     */
    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getTargetPlatform(), content);
    }

    /**
     * Starts the chooser with the platform's content: the title as subject, the text and link as
     * text, the picture's address as stream. The listener hears 200 once the chooser is up, -101
     * when no app can take the share.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
        BaseShareContent content = contents.get(platform);
        listener.onStart();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, content.getShareContent() + "\n" + content.getTargetUrl());
        if (content.getShareImage() != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(content.getShareImage().toUrl()));
        }
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            listener.onComplete(platform, -101, entity);
            return;
        }
        listener.onComplete(platform, 200, entity);
    }
}
