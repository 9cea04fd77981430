/*
 * An ImageViewZoom inflated from XML that sends its touch events to a ZoomTouchListener bound to
 * itself.
 */
package com.obviVex.view;

import android.content.Context;
import android.util.AttributeSet;

import zoom.ZoomTouchListener;

public class ImageViewZoomNest extends ImageViewZoom {

	public ImageViewZoomNest(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setOnTouchListener(new ZoomTouchListener(this));		
	}

}
