/*
 * Shares the app. onCreateView builds a link from the configured download URL plus a channel query
 * and draws that link as a QR bitmap. It then registers the same link, with the app name and share
 * text, as the content for four targets in the Umeng share service. The share button opens a
 * UserShareWindow whose click listener holds this fragment, and shareToPlatform posts the prepared
 * content to one target and reports through ShareResultListener. A long press on the QR image goes
 * through ShareLongClickListener, and saveQrImage hands the image's bitmap to ShareImageSaveTask.
 */
package com.selnerex.pages.login.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.google.zxing.client.android.encode.QRCodeEncoder;
import com.selnerex.R;
import com.selnerex.pages.login.view.UserShareWindow;
import com.selnerex.util.AppUtil;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.ServiceConfigManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Share the app: the app's link as a QR code (a long press saves it) and the four share targets.
 */
public class ShareFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The four share targets.
     */
    static final SHARE_MEDIA shareWeixin = SHARE_MEDIA.WEIXIN;
    static final SHARE_MEDIA shareWeixinCircle = SHARE_MEDIA.WEIXIN_CIRCLE;
    static final SHARE_MEDIA shareQq = SHARE_MEDIA.QQ;
    static final SHARE_MEDIA shareQzone = SHARE_MEDIA.QZONE;

    /**
     * Static default. onCreateView overwrites it whenever AppUtil.getChannelId() is non-null, and
     * being static the value carries over to later instances.
     */
    static String channel = "official";

    UserShareWindow shareWindow;
    ImageView qrImageView;
    private View rootView;
    private UMSocialService shareService;
    private String shareUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share, container, false);
        // With no channel id the previous value stays, so the link still gets a channel.
        if (AppUtil.getChannelId() != null) {
            channel = AppUtil.getChannelId();
        }
        // The link always ends in a channel query, for example "?channel=official" while no
        // channel id has been read.
        shareUrl = ServiceConfigManager.getInstance().getAppDownloadUrl() + "?channel=" + channel;

        TextView title = (TextView) rootView.findViewById(R.id.title_text);
        title.setText(getString(R.string.personal_share_app));
        rootView.findViewById(R.id.back_button).setOnClickListener(this);
        rootView.findViewById(R.id.share_button).setOnClickListener(this);
        qrImageView = (ImageView) rootView.findViewById(R.id.share_qr_image);
        // When encoding fails, encodeQrImage returns null and the view shows no image.
        qrImageView.setImageBitmap(encodeQrImage(shareUrl));
        qrImageView.setOnLongClickListener(new ShareLongClickListener(this));

        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        // Runs after shareService and shareUrl are both set, since setShareContent reads both.
        setShareContent();
        return rootView;
    }

    private Bitmap encodeQrImage(String text) {
        // The ZXing encoder takes its input as an intent, so the link goes in as the EXTRA_TEXT of
        // an ACTION_SEND intent.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A square of two thirds of the screen width: a 1080-pixel-wide screen gives a 720-pixel
        // code.
        int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        try {
            return new QRCodeEncoder(getActivity(), intent, size, false).encodeAsBitmap();
        } catch (WriterException e) {
            // A failed encode becomes null, not an exception.
            return null;
        }
    }

    /**
     * Every platform gets the app's name, its text and its link.
     */
    private void setShareContent() {
        String title = getString(R.string.app_name);
        String text = getString(R.string.share_app_text);

        // Each target needs its own content type; all four get the same title, text and link, and
        // each is registered through setShareMedia.
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(title);
        qqShareContent.setShareContent(text);
        qqShareContent.setTargetUrl(shareUrl);
        shareService.setShareMedia(qqShareContent);

        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareContent(text);
        qZoneShareContent.setTargetUrl(shareUrl);
        shareService.setShareMedia(qZoneShareContent);

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(title);
        weixinContent.setShareContent(text);
        weixinContent.setTargetUrl(shareUrl);
        shareService.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(title);
        circleMedia.setShareContent(text);
        circleMedia.setTargetUrl(shareUrl);
        shareService.setShareMedia(circleMedia);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                getActivity().finish();
                break;
            case R.id.share_button:
                // A new window on every tap, with a listener that calls back into this fragment.
                shareWindow = new UserShareWindow(getActivity(), new SharePlatformClickListener(this));
                // Anchored to rootView, centred along the bottom edge, with no offset.
                shareWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    void shareToPlatform(SHARE_MEDIA snsPlatform) {
        // Posts the content setShareContent registered for that target.
        shareService.postShare(getActivity(), snsPlatform, new ShareResultListener(this));
    }

    /**
     * Saves what the QR view shows; ShareImageSaveTask turns the drawing cache off again.
     */
    void saveQrImage() {
        // Enabled first, so getDrawingCache renders what the view shows into the bitmap given to
        // the task.
        qrImageView.setDrawingCacheEnabled(true);
        new ShareImageSaveTask(this).execute(qrImageView.getDrawingCache());
    }
}
