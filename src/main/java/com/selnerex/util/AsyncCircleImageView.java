/*
 * Shows a circular, optionally outlined image fetched asynchronously by URL. The stroke settings
 * are read once from XML attributes in the constructor. Every bitmap passed to setImageBitmap is
 * copied into a circular mask, and the stroke is drawn on top. loadImage and
 * loadImageWithPlaceholder both go through loadImageInternal. That method shows the placeholder,
 * stores the requested URL in imageUrl, and hands the fetch to ImageLoader with an
 * AsyncImageLoadListener, using getMaxSpace as the size limit.
 */
package com.selnerex.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.selnerex.R;
import com.selnerex.common.common.DimenUtils;
import com.selnerex.common.run.MainThreadHandler;
import com.selnerex.imageloader.ImageLoader;
import com.selnerex.imageloader.KLoadContext;

public class AsyncCircleImageView extends ImageView {

    public static final String TAG = AsyncCircleImageView.class.getSimpleName();

    /**
     * Last requested URL, package-private; it is compared case-insensitively with a new URL to
     * decide whether the placeholder must be shown first.
     */
    String imageUrl;

    /**
     * Zero until first use, then cached by getMaxSpace as 50 dp converted to pixels.
     */
    private int maxSpace;
    private Animation animAlpha;

    private boolean strokeEnabled;
    private int strokeColor;
    private float strokeWidth;

    public AsyncCircleImageView(Context context) {
        this(context, null);
    }

    public AsyncCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Defaults are stroke off, gray colour and width 0; the TypedArray is recycled right after
        // reading.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AsyncCircleImageView,  0, 0);
        strokeEnabled = typedArray.getBoolean(R.styleable.AsyncCircleImageView_stroke_switch,false);
        strokeColor = typedArray.getColor(R.styleable.AsyncCircleImageView_stroke_color, Color.GRAY);
        strokeWidth = typedArray.getDimension(R.styleable.AsyncCircleImageView_stroke_width, 0);
        typedArray.recycle();

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap is ignored, so whatever image is already shown stays in place.
        if(bm != null){
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            int width = bm.getWidth();
            int height = bm.getHeight();
            Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dst);
            float radius = 0;

            // The radius is half the shorter side, computed with integer division before widening
            // to float: a 101x60 bitmap gives 30, and a 61x100 bitmap also gives 30.
            if(width > height){
                radius = height / 2;
            }else{
                radius = width / 2;
            }

            canvas.drawCircle(width/2, height/2, radius, paint);
            // SRC_IN keeps the bitmap only where the circle already has pixels, so the corners
            // stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bm, 0, 0, paint);

            //draw stroke
            if(strokeEnabled){
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(strokeColor);
                // The paint keeps its SRC_IN mode here as well, so the stroke appears only where
                // the circle was drawn.
                paint.setStrokeWidth(strokeWidth);

                // A stroke is centred on its path, so pulling the radius in by half the width puts
                // its outer edge on the circle: radius 30 with width 4 becomes 28, painting from
                // 26 to 30.
                if(width>height){
                    radius = radius - strokeWidth/2;
                }else{
                    radius = radius - strokeWidth/2;
                }
                canvas.drawCircle(width/2, height/2, radius, paint);
            }

            super.setImageBitmap(dst);
        }
    }

    public void loadImage(String url, boolean fadeIn) {
        loadImageWithPlaceholder(url, fadeIn, R.drawable.default_user_icon);
    }

    public void loadImageWithPlaceholder(String url, boolean fadeIn, int placeholder) {
        loadImageInternal(url, null, fadeIn, placeholder);
    }

    private void loadImageInternal(final String url, AsyncCircleImageView.ImageDownloadListener listener,
                                   boolean fadeIn, int placeholder) {

        // In the layout editor nothing is loaded: the placeholder is shown, or nothing changes
        // when placeholder is 0, because setImageBitmap ignores null.
        if (isInEditMode()) {
            if (placeholder != 0) {
                setImageResource(placeholder);
            } else {
                setImageBitmap(null);
            }

            if (listener != null) {
                listener.onLoadFinished();
            }
        } else {
            // When the view switches from one non-empty URL to a different one, the placeholder is
            // shown at once so the previous picture is not left up during loading.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(imageUrl) && !url.equalsIgnoreCase(imageUrl)) {
                setImageResource(placeholder);
            }

            imageUrl = url;

            if (TextUtils.isEmpty(url)) {
                // An empty URL shows the placeholder through an ImageResourceSetter posted to the
                // main thread, and reports finish without calling onImageLoaded.
                MainThreadHandler.post(new ImageResourceSetter(this, placeholder));
                if (listener != null) {
                    listener.onLoadFinished();
                }
            } else {
                KLoadContext<Bitmap> loadContext = new KLoadContext<>(url);
                // The load listener receives this view, the URL, the fade flag, the placeholder
                // and the caller's listener; both public entry points pass null for the caller's
                // listener.
                ImageLoader.getInstance(getContext()).load(loadContext, new AsyncImageLoadListener(this, url, fadeIn, listener, placeholder), getMaxSpace());
            }
        }
    }

    /**
     * Loads the alpha animation on the first call and returns the same instance afterwards.
     */
    final Animation getAnimAlpha() {
        if (animAlpha == null) {
            animAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.image_loading_anim);
        }

        return animAlpha;
    }

    private int getMaxSpace(){
        if(maxSpace <= 0){
            maxSpace = DimenUtils.dpToPx(getContext(), 50.0F);
        }
        return maxSpace;
    }

	/**
	 * Callback for one load: onImageLoaded carries the bitmap and onLoadFinished marks the end;
	 * the empty-URL and edit-mode paths call only onLoadFinished.
	 */
	public interface ImageDownloadListener {
	        void onImageLoaded(Bitmap bitmap);

	        void onLoadFinished();
	    }
}
