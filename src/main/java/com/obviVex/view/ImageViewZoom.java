package com.obviVex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose picture can be zoomed and moved through its image matrix (the touch handling
 * is zoom.ZoomTouchListener). The matrix starts as the current scale type's placement.
 */
public class ImageViewZoom extends ImageView {

    public ImageViewZoom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
