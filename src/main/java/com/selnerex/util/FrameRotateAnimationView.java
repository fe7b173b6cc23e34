/*
 * Spins a loading drawable. While the view is attached, a daemon Timer runs FrameRotateTimerTask
 * every 80 ms. running and handler are package fields shared with those helper classes. Each draw
 * turns the drawable 30 degrees further about the view's centre, stretched to the view's size.
 */
package com.selnerex.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.selnerex.R;

import java.util.Timer;

/**
 * 旋转帧动画: draws its frame turned a step further on each timer tick while it is on screen.
 */
public class FrameRotateAnimationView extends View {

    private static final int STEP_DEGREES = 30;
    private static final long FRAME_MILLIS = 80L;

    boolean running;
    Handler handler;

    private final Drawable frame;
    private Timer timer;
    private int degrees;

    public FrameRotateAnimationView(Context context) {
        this(context, null);
    }

    public FrameRotateAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame = context.getResources().getDrawable(R.drawable.loading_rotate_frame);
        handler = new FrameRotateHandler(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        timer = new Timer(true);
        // A new Timer is made on every attach, with no initial delay, since a cancelled Timer
        // cannot be scheduled again.
        timer.schedule(new FrameRotateTimerTask(this), 0L, FRAME_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        // The null check and reset let detach run without an earlier attach, or twice, without
        // error.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The angle advances on every draw, whatever caused it. Twelve draws make a full turn, and
        // the modulo keeps the angle between 0 and 330.
        degrees = (degrees + STEP_DEGREES) % 360;
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        frame.setBounds(0, 0, getWidth(), getHeight());
        frame.draw(canvas);
        canvas.restore();
    }
}
