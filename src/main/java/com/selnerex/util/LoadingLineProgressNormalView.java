/*
 * A thin horizontal progress bar driven by LoadingProgressHandler, which shares the package fields
 * running, progressBar and listener. start resets the bar and posts the first message to the
 * handler. hide posts another message that lets the handler finish the bar. hideProgress then
 * hides the view and tells the listener.
 */
package com.selnerex.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 页面加载进度线: a thin bar on a 0..1000 scale that creeps up while a page loads and runs to
 * the end when it is done.
 */
public class LoadingLineProgressNormalView extends FrameLayout {

    OnLoadingProgressNormalViewListener listener;
    ProgressBar progressBar;
    boolean running;
    Handler handler;

    public LoadingLineProgressNormalView(Context context) {
        this(context, null);
    }

    public LoadingLineProgressNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(1000);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        handler = new LoadingProgressHandler(this);
    }

    /**
     * Starts from 0; the bar polls its way up to 900 until {@link #hide()}.
     */
    public void start(OnLoadingProgressNormalViewListener l) {
        listener = l;
        running = true;
        // Reset so that a second start begins at 0, not where the last run stopped.
        progressBar.setProgress(0);
        // Both the view and the bar are made visible, because hideProgress hides the whole view.
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(2);
    }

    /**
     * The page is done: the rest of the bar runs out in five steps, then the view hides.
     */
    public void hide() {
        handler.sendEmptyMessage(4);
    }

    void hideProgress() {
        running = false;
        setVisibility(View.GONE);
        // listener may be null; a run started with null simply finishes without a callback.
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Callbacks for whoever started the bar; onFinish comes from hideProgress.
     */
    public interface OnLoadingProgressNormalViewListener {

        void onProgressStart();

        void onProgressUpdate(int progress);

        void onFinish();
    }
}
