/*
 * Animates a zoom on CropRoundImageView toward a target scale around a fixed centre, one step per
 * animation frame, then corrects to the target.
 */
package com.selnerex.pages.login.view;

class ZoomRunnable implements Runnable {
	final CropRoundImageView view;
	private final float zoomStep;
	private final float targetScale;
	private final float centerX;
	private final float centerY;

	public ZoomRunnable(CropRoundImageView v, final float scale, final float targetZoomScale, float centerX,
			float centerY) {
		view = v;
		targetScale = targetZoomScale;
		this.centerX = centerX;
		this.centerY = centerY;
		// Zooming in multiplies by 1.07 each frame and zooming out by 0.93; equal scales take the
		// 0.93 branch.
		if (scale < targetZoomScale) {
			zoomStep = 1.07f;
		} else {
			zoomStep = 0.93f;
		}
	}

	@Override
	public void run() {
		view.suppMatrix.postScale(zoomStep, zoomStep, centerX, centerY);
		view.updateImageMatrix();

		final float currentScale = view.getScale();

		if (((zoomStep > 1f) && (currentScale < targetScale)) || ((zoomStep < 1f) && (targetScale < currentScale))) {
			view.postOnAnimationCompat(view, this);
		} else {
			// Overshoot is undone by the ratio: a scale that reaches 2.1 for a target of 2.0 is
			// multiplied by 2.0/2.1.
			final float deltaScale = targetScale / currentScale;
			view.suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
			view.updateImageMatrix();
		}
	}
}
