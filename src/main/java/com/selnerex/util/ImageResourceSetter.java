package com.selnerex.util;

/**
 * Sets the image resource on an {@link AsyncCircleImageView}, or clears the image when the resource id is 0.
 */
class ImageResourceSetter implements Runnable {

    private final AsyncCircleImageView imageView;
    private final int resourceId;

    ImageResourceSetter(AsyncCircleImageView imageView, int resourceId) {
        this.imageView = imageView;
        this.resourceId = resourceId;
    }

    /**
     * This touches the view, so it must run on the thread that owns the view.
     */
    @Override
    public void run() {
    	if(resourceId!=0)
    		imageView.setImageResource(resourceId);
    	else
    		imageView.setImageBitmap(null);
    }

}
