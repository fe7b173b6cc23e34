/*
 * Shows a picture under a dimmed mask with a round hole and lets the user frame it; the part seen
 * through the hole can then be drawn into a square bitmap. The transform drawn is baseMatrix,
 * which fits the picture to cover the circle, followed by suppMatrix. resetMatrix rebuilds both
 * whenever a picture is set or the size changes. getCroppedBitmap reuses the same draw matrix, so
 * its output matches the screen. Every touch goes to the CropImageGestureListener built with this
 * view.
 */
package com.selnerex.pages.login.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture under a round mask; the user pans and zooms it (CropImageGestureListener) and
 * getCroppedBitmap returns the square around the circle.
 */
public class CropRoundImageView extends ImageView {

	float minScale = 1.0f;
	float midScale = 2.0f;
	float maxScale = 3.0f;

	/**
	 * The user's pan and zoom, applied after baseMatrix (the picture filling the circle).
	 */
	final Matrix suppMatrix = new Matrix();
	private final Matrix baseMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Reused by getScale, so no array is allocated on each call.
	 */
	private final float[] matrixValues = new float[9];

	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path maskPath = new Path();
	private final CropImageGestureListener gestureListener;

	private Bitmap bitmap;

	public CropRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		// A translucent black, so the picture stays visible outside the circle but dimmed.
		maskPaint.setColor(0x99000000);
		ringPaint.setColor(Color.WHITE);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(2);
		gestureListener = new CropImageGestureListener(this, context);
	}

	/**
	 * Reads the picture behind uri (file or content), scaled down to at most 1024 pixels a side.
	 */
	public void setImgSrc(Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			decode(uri, bounds);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// A 4000x3000 picture gives 4000 > 1024, then 2000 > 1024, then 1000, so inSampleSize
			// is 4 and the bitmap is 1000x750. If the bounds pass fails, outWidth is -1 and the
			// sample size stays 1.
			while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1024) {
				options.inSampleSize *= 2;
			}
			bitmap = decode(uri, options);
		} catch (IOException e) {
			// A failed read clears the view, and resetMatrix then leaves both matrices at
			// identity.
			bitmap = null;
		}
		setImageBitmap(bitmap);
		// Before the first layout, width is 0, so the fit waits for onSizeChanged.
		resetMatrix();
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream in = getContext().getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	/**
	 * The circle's bounds: centred, its diameter the view's shorter side less a margin.
	 */
	private RectF circleRect() {
		// For example, a 1080x1920 view gives a diameter of 864, left 108 and top 528.
		float diameter = Math.min(getWidth(), getHeight()) * 0.8f;
		float left = (getWidth() - diameter) / 2;
		float top = (getHeight() - diameter) / 2;
		return new RectF(left, top, left + diameter, top + diameter);
	}

	private void resetMatrix() {
		baseMatrix.reset();
		suppMatrix.reset();
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			RectF circle = circleRect();
			// Taking the larger ratio makes the shorter side fill the circle. A 2000x1000 picture
			// in that 864 circle gets a scale of 0.864, becomes 1728x864, and is moved by (-324,
			// 528).
			float scale = Math.max(circle.width() / bitmap.getWidth(), circle.height() / bitmap.getHeight());
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate(circle.centerX() - bitmap.getWidth() * scale / 2,
					circle.centerY() - bitmap.getHeight() * scale / 2);
		}
		updateImageMatrix();
	}

	/**
	 * Only suppMatrix's x scale is read, so 1 means the base fit with no user zoom.
	 */
	float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	Matrix getDrawMatrix() {
		// suppMatrix is applied after the fit, so the user's pan and zoom act in view pixels.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	void updateImageMatrix() {
		setImageMatrix(getDrawMatrix());
	}

	void postOnAnimationCompat(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureListener.handleTouch(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF circle = circleRect();
		maskPath.reset();
		// EVEN_ODD makes the circle a hole in the rectangle, so only the outside gets the mask
		// paint.
		maskPath.setFillType(Path.FillType.EVEN_ODD);
		maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		maskPath.addCircle(circle.centerX(), circle.centerY(), circle.width() / 2, Path.Direction.CW);
		canvas.drawPath(maskPath, maskPaint);
		canvas.drawCircle(circle.centerX(), circle.centerY(), circle.width() / 2, ringPaint);
	}

	/**
	 * The part of the picture inside the circle's square, as the user placed it; null without a
	 * picture.
	 */
	public Bitmap getCroppedBitmap() {
		if (bitmap == null) {
			return null;
		}
		RectF circle = circleRect();
		// The max with 1 keeps createBitmap from getting a zero size when the view is not laid
		// out.
		int size = Math.max(1, Math.round(circle.width()));
		Bitmap cropped = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cropped);
		// White shows wherever the user has moved the picture off part of the square.
		canvas.drawColor(Color.WHITE);
		// This moves the circle's top-left corner to the origin. The output is in screen pixels,
		// not at the picture's own resolution.
		canvas.translate(-circle.left, -circle.top);
		canvas.drawBitmap(bitmap, getDrawMatrix(), new Paint(Paint.FILTER_BITMAP_FLAG));
		return cropped;
	}

	public void release() {
		setImageBitmap(null);
		if (bitmap != null) {
			// The bitmap is recycled only after the view stops holding it.
			bitmap.recycle();
			bitmap = null;
		}
	}
}
