/*
 * Handles pinch zoom, dragging and double-tap zoom for a CropRoundImageView by changing its
 * suppMatrix and then calling updateImageMatrix. handleTouch is the entry point for touch events:
 * it first offers each event to the GestureDetector, which reports double taps here. Only events
 * that detector does not consume go on to the ScaleGestureDetector and this class's own drag
 * tracking. Zoom stays between the view's minScale and maxScale, and midScale is the first
 * double-tap step.
 */
package com.selnerex.pages.login.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class CropImageGestureListener extends
		GestureDetector.SimpleOnGestureListener implements
		ScaleGestureDetector.OnScaleGestureListener {

	final CropRoundImageView imageView;
	private final float touchSlop;// 触屏滑动的最小距离
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	/**
	 * Focus point (the mean of all pointer positions) where the last drag step was applied. Drag
	 * deltas are measured from here.
	 */
	private float lastFocusX;
	private float lastFocusY;
	private boolean isDragging;
	/**
	 * Pointer count from the previous event. When it changes, drag state is reset so that adding
	 * or lifting a finger does not make the image jump.
	 */
	private float lastPointerCount;
	private VelocityTracker velocityTracker;

	public CropImageGestureListener(CropRoundImageView imageView,
			Context context) {
		this.imageView = imageView;
		// Both detectors call back into this object, and the double-tap listener is this object
		// too, so onDoubleTap below receives their events.
		this.scaleDetector = new ScaleGestureDetector(context, this);
		this.gestureDetector = new GestureDetector(context, this);
		this.gestureDetector.setOnDoubleTapListener(this);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = this.imageView.getScale();
		float scaleFactor = detector.getScaleFactor();

		// Scaling only happens when there is an image and the pinch moves toward a bound that has
		// not been reached: zooming in below maxScale, or zooming out above minScale.
		if (this.imageView.getDrawable() != null
				&& ((scale < this.imageView.maxScale && scaleFactor > 1.0F)
				|| (scale > this.imageView.minScale && scaleFactor < 1.0F))) {
			// The factor is clamped so that the result lands exactly on a bound. For example,
			// scale 2.5 with factor 1.5 and maxScale 3 becomes factor 1.2, giving scale 3.
			if (scaleFactor * scale < this.imageView.minScale) {
				scaleFactor = this.imageView.minScale / scale;
			}
			if (scaleFactor * scale > this.imageView.maxScale) {
				scaleFactor = this.imageView.maxScale / scale;
			}
			
			// Scaling is centred on the middle of the view, not on the pinch focus.
			this.imageView.suppMatrix.postScale(scaleFactor, scaleFactor, this.imageView.getWidth() / 2, this.imageView.getHeight() / 2);
			this.imageView.updateImageMatrix();
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	public boolean handleTouch(MotionEvent event) {
		// If the gesture detector consumes an event, scale and drag handling are skipped for it.
		// The method returns true in every case.
		if (!this.gestureDetector.onTouchEvent(event)) {
			this.scaleDetector.onTouchEvent(event);

			int pointerCount = event.getPointerCount();
			float sumX = 0.0F;
			float sumY = 0.0F;
			for (int i = 0; i < pointerCount; i++) {
				sumX += event.getX(i);
				sumY += event.getY(i);
			}
			// For example, two fingers at x 100 and x 300 give a focus x of 200.
			float currentFocusX = sumX / pointerCount;
			float currentFocusY = sumY / pointerCount;

			// A change in finger count moves the reference focus to the new average and ends any
			// drag, so the next move is measured from there.
			if (pointerCount != this.lastPointerCount) {
				this.isDragging = false;
				if (this.velocityTracker != null) {
					this.velocityTracker.clear();
				}
				this.lastFocusX = currentFocusX;
				this.lastFocusY = currentFocusY;
			}
			this.lastPointerCount = pointerCount;

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (this.velocityTracker == null) {
					this.velocityTracker = VelocityTracker.obtain();
				} else {
					this.velocityTracker.clear();
				}
				this.velocityTracker.addMovement(event);
				this.lastFocusX = currentFocusX;
				this.lastFocusY = currentFocusY;
				this.isDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = currentFocusX - this.lastFocusX;
				float dy = currentFocusY - this.lastFocusY;

				if (!this.isDragging) {
					// A drag only starts once the focus has moved at least touchSlop from its
					// reference. For example, with touchSlop 8, dx 6 and dy 6 give about 8.49,
					// which is enough.
					this.isDragging = Math.sqrt(dx * dx + dy * dy) >= this.touchSlop;
				}
				if (this.isDragging) {
					if (this.imageView.getDrawable() != null) {
						this.imageView.suppMatrix.postTranslate(dx, dy);
						this.imageView.updateImageMatrix();
					}
					// The reference focus only moves while dragging, so small moves below the slop
					// add up until they cross it.
					this.lastFocusX = currentFocusX;
					this.lastFocusY = currentFocusY;
					if (this.velocityTracker != null) {
						this.velocityTracker.addMovement(event);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Setting the count to zero makes the first event of the next gesture count as a
				// pointer change.
				this.lastPointerCount = 0;
				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
				break;

			}

		}
		return true;
	}
	
    /**
     * Each double tap moves the zoom up one step. Below midScale it goes to midScale; from
     * midScale up to maxScale it goes to maxScale; at maxScale or above it goes back to minScale.
     * Each zoom is posted to the view as a ZoomRunnable centred on the view.
     */
    @Override
    public boolean onDoubleTap(MotionEvent ev) 
    {
        try 
        { 
            float scale = imageView.getScale();
            float x = imageView.getWidth()/2;
            float y = imageView.getHeight()/2;
            
            if (scale < imageView.midScale) 
            {
            	imageView.post(new ZoomRunnable(imageView, scale, imageView.midScale, x, y));
                
            } 
            else if (scale >= imageView.midScale && scale < imageView.maxScale) 
            {
            	imageView.post(new ZoomRunnable(imageView, scale, imageView.maxScale, x, y)); 
            } 
            else 
            {  
            	imageView.post(new ZoomRunnable(imageView, scale, imageView.minScale, x, y));     
            }
        }
        catch (Exception e) 
        {
        }
        
        return true;
    }
	


}
