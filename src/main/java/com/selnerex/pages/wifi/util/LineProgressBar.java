/*
 * Custom view that draws a horizontal bar, with a thumb above the end of the fill and a percentage
 * label on the thumb. The setters clamp progress and the maximum and request a redraw. onDraw
 * recomputes the layout each time from the view size and the drawables' minimum sizes. It renders
 * the background and fill through bitmaps cropped to the needed width, then draws the thumb and
 * the text. Nothing is drawn while progress maps to x 0.
 */
package com.selnerex.pages.wifi.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.selnerex.R;

public class LineProgressBar extends View {

	private int progress = 0;
	private int leftPadding = 0;
	/**
	 * Pixel x of the end of the fill, recomputed in each onDraw and capped so the thumb stays
	 * inside the view.
	 */
	private int progressX = 1;
	/**
	 * y of the bottom edge of the bar, recomputed in each onDraw.
	 */
	private int barTop;

	private float textHeight;
	private float textDescent;

	private int textColor = Color.WHITE;
	private float textSize = 22f;

	private int maxProgress = 100; // 最大进度
	private int spacing = 10; // 百分比和进度条的间距
	private int thumbPadding = 10; // 滑块的左右padding值

	private Drawable progressDrawable;
	private Drawable backgroundDrawable;
	private Drawable thumbDrawable;
	private Paint textPaint;

	public LineProgressBar(Context context) {
		super(context);
		initResources(context);
	}

	public LineProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	public LineProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources(context);
	}

	private void initResources(Context context) {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textSize = getResources().getDimension(R.dimen.WiFiBoost_h5);
		textPaint.setTextSize(textSize);
		FontMetrics fontMetrics = textPaint.getFontMetrics();
		textDescent = fontMetrics.descent;
		// Text line height, descent minus the negative ascent, floored to whole pixels; onDraw
		// reserves twice this height when centering vertically.
		textHeight = (int) Math.floor(fontMetrics.descent - fontMetrics.ascent);

		backgroundDrawable = getResources().getDrawable(
				R.drawable.wifi_scene_default_progress_bar_first_bg);
		progressDrawable = getResources().getDrawable(
				R.drawable.wifi_scene_default_progress_bar_first_foreground);
		thumbDrawable = getResources().getDrawable(R.drawable.wifi_boost_thumb);
	}

	/**
	 * Renders the drawable, within its current bounds, into a bitmap as wide as the view and
	 * height tall. It keeps only the left width pixels when width is smaller, and the bitmap keeps
	 * alpha unless the drawable is opaque.
	 */
	private Bitmap cropDrawable(Drawable sourceDrawable, int width,
			int height) {
		Bitmap bitmap = Bitmap
				.createBitmap(
						getWidth(),
						height,
						sourceDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.TRANSPARENT);
		sourceDrawable.draw(canvas);
		if (width < getWidth()) {
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
		}
		return bitmap;
	}

	/**
	 * Renders the drawable into a bitmap of its minimum width plus thumbPadding by its minimum
	 * height. onDraw sets the thumb bounds to this same size first, so the whole thumb fits.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getMinimumWidth() + thumbPadding;
		int height = drawable.getMinimumHeight();
		Bitmap bitmap = Bitmap.createBitmap(
				width,
				height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.TRANSPARENT);
		drawable.draw(canvas);
		return bitmap;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		if (progressDrawable == null || thumbDrawable == null
				|| backgroundDrawable == null) {
			return;
		}
		// Vertical centering: with height 100, background height 10 and textHeight 30, space is
		// 100 - 10 - 60 = 30, so barTop becomes 10 + 15 = 25. A negative space leaves barTop at
		// the background height.
		barTop = backgroundDrawable.getMinimumHeight();
		float space = getHeight() - barTop - (textHeight * 2);
		if (space > 0) {
			barTop += space / 2;
		}
		int progressHeight = progressDrawable.getMinimumHeight();
		int thumbWidth = thumbDrawable.getMinimumWidth() + thumbPadding;
		int halfThumbWidth = thumbWidth / 2;
		int thumbHeight = thumbDrawable.getMinimumHeight();
		backgroundDrawable.setBounds(0, 0, getWidth(), progressHeight);
		progressDrawable.setBounds(0, 0, getWidth(), progressHeight);
		thumbDrawable.setBounds(0, 0, thumbWidth, thumbHeight);
		// Maps progress to a pixel x: width 300 and progress 50 of 100 give 150. With
		// halfThumbWidth 20, full progress gives 300, which is capped at 280.
		progressX = (int) ((float) getWidth() * progress / maxProgress);
		if (progressX > getWidth() - halfThumbWidth) {
			progressX = getWidth() - halfThumbWidth;
		}
		// Centres the thumb on progressX; near 0 this is negative, so part of the thumb falls off
		// the left edge.
		int left = progressX - thumbWidth / 2;
		// At progress 0, progressX is 0, so the bar, thumb and text are all skipped.
		if (progressX > 0) {
			Bitmap progressBitmap = cropDrawable(progressDrawable, progressX,
					progressDrawable.getMinimumHeight());
			// The background ends at width - halfThumbWidth, the same limit that caps the fill.
			Bitmap backgroundBitmap = cropDrawable(backgroundDrawable, getWidth()
					- halfThumbWidth, backgroundDrawable.getMinimumHeight());
			// The thumb sits directly on top of the bar, whose top is barTop - progressHeight; the
			// background is then drawn before the fill so the fill covers it.
			canvas.drawBitmap(drawableToBitmap(thumbDrawable), left, barTop
					- progressHeight - thumbHeight, paint);
			canvas.drawBitmap(backgroundBitmap, 0, barTop - progressHeight, paint);
			canvas.drawBitmap(progressBitmap, 0, barTop - progressHeight, paint);
			// The percentage is scaled to the usable length, width - halfThumbWidth. Width 300,
			// halfThumbWidth 20, progress 50 and max 100 give 1500000 / 28000 = 53, shown as "53%".
			// Results above 100 show "100%".
			String curValue = (100 * progress * getWidth())
					/ ((getWidth() - halfThumbWidth) * maxProgress)
					+ "%";
			if ((100 * progress * getWidth())
					/ ((getWidth() - halfThumbWidth) * maxProgress) > 100) {
				curValue = 100 + "%";
			}
			// The text starts near the thumb's left edge, shifted right by progressHeight, with
			// its baseline about halfway up the thumb.
			canvas.drawText(curValue, left - 2 + progressHeight, barTop
					- progressHeight - (thumbHeight / 2) + 2, textPaint);
		}

	}

	/**
	 * 设置最大的进度
	 */
	public void setMaxProgress(int maxProgress) {
		// Maximums below 100 are ignored, so maxProgress never drops below 100.
		if (maxProgress < 100) {
			return;
		}
		this.maxProgress = maxProgress;
	}

	/**
	 * 設置進度
	 */
	public void setProgress(int prog) {
		// Clamps to the range 0 to maxProgress; postInvalidate requests the redraw and may be
		// called from a thread other than the UI thread.
		if (prog < 0) {
			progress = 0;
		} else if (prog < maxProgress) {
			progress = prog;
		} else {
			progress = maxProgress;
		}
		postInvalidate();
	}

	/**
	 * 获取当前进度
	 */
	public int getProgress() {
		return progress;
	}

}
