package com.selnerex.pages.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 导航栏
 */
public final class MainActNavigateBgView extends View {

    private Paint shadowPaint;
    private int radius;

    private int shadowColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;

    public MainActNavigateBgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        // When the view is no taller than radius, a plain rectangle is drawn.
        if (height <= radius) {
            Rect bgRect = new Rect(0, 0, width, height);
            canvas.drawRect(bgRect, shadowPaint);
        } else {
            // The circle is centred at half the width, touches the top at y=0 and meets the side
            // edges at y=radius. For width 200 and radius 20: centerX=100, circleRadius=(10000+400)/40=260.
            float centerX = width * 1.0F / 2;
            float circleRadius = (centerX * centerX + radius * radius) / (2 * radius);
            canvas.drawCircle(centerX, circleRadius, circleRadius, shadowPaint);
        }
    }
}
