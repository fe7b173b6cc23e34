package com.selnerex.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that loads its picture by URL through {@link ImageLoader}, showing a placeholder
 * until the picture is there or when it fails.
 */
public class AsyncImageView extends ImageView {

    String imageUrl;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url, boolean fadeIn) {
        loadImage(url, 0, fadeIn);
    }

    public void loadImage(String url, boolean fadeIn) {
        loadImage(url, 0, fadeIn);
    }

    /**
     * A placeholder of 0 clears the picture instead. Only the last URL asked for is shown, so a
     * recycled row never shows an older row's picture.
     */
    public void loadImage(String url, int placeholder, boolean fadeIn) {
        if (TextUtils.isEmpty(url) || !url.equals(imageUrl)) {
            showPlaceholder(placeholder);
        }
        imageUrl = url;
        if (!TextUtils.isEmpty(url)) {
            KLoadContext<Bitmap> context = new KLoadContext<Bitmap>(url);
            ImageLoader.getInstance(getContext()).load(context, new AsyncImageViewListener(this, url, placeholder, fadeIn), 0);
        }
    }

    final void showPlaceholder(int placeholder) {
        if (placeholder != 0) {
            setImageResource(placeholder);
        } else {
            setImageBitmap(null);
        }
    }
}
