/*
 * Lets the user pinch and drag the picture of one ImageView: the listener keeps its own Matrix and
 * pushes it back with setImageMatrix after every change. onTouch passes each event to a
 * ScaleGestureDetector, whose onScale calls zoomBy, and it tracks one-finger moves itself through
 * lastX, lastY and dragging to call moveBy. Both edits first go through startMatrix, which copies
 * the view's current matrix once, so later edits build on the placement already shown. zoom is the
 * running scale relative to that placement, and it also decides whether the parent may take a
 * swipe.
 */
package zoom;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch to zoom (between 1x and 5x of the starting placement) and drag to move the picture of an
 * ImageView, by editing its image matrix. The first touch switches the view to the MATRIX scale
 * type, starting from the placement shown.
 */
public class ZoomTouchListener implements View.OnTouchListener {

    /**
     * Upper clamp for zoom; the lower clamp of 1x is written in zoomBy.
     */
    private static final float MAX_ZOOM = 5f;

    private final ImageView view;
    /**
     * Accumulates every scale and translation, starting from the copy that startMatrix takes of
     * the view's matrix.
     */
    private final Matrix matrix = new Matrix();
    /**
     * The product of all scale factors applied since the placement was copied, kept within
     * 1..MAX_ZOOM.
     */
    private float zoom = 1f;
    private float lastX, lastY;
    /**
     * True only from ACTION_DOWN until a second finger, an up or a cancel, so a pinch's pointers
     * never drag the picture.
     */
    private boolean dragging;
    private final ScaleGestureDetector scaleDetector;

    public ZoomTouchListener(ImageView view) {
        this.view = view;
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Multiplies the zoom by factor around (focusX, focusY), kept within 1x..MAX_ZOOM. */
    private void zoomBy(float factor, float focusX, float focusY) {
        startMatrix();
        // The clamp applies to the total, not to the factor: at zoom 4 a factor of 1.5 targets 6,
        // which is cut to 5, so only 5/4 = 1.25 is applied and zoom stays in step with the matrix.
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        float applied = target / zoom;
        zoom = target;
        matrix.postScale(applied, applied, focusX, focusY);
        view.setImageMatrix(matrix);
    }

    /** Moves the picture by (dx, dy) pixels. */
    private void moveBy(float dx, float dy) {
        startMatrix();
        matrix.postTranslate(dx, dy);
        view.setImageMatrix(matrix);
    }

    private void startMatrix() {
        // The copy happens only the first time, because after the switch the scale type is MATRIX
        // and later calls keep the accumulated matrix.
        if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
            matrix.set(view.getImageMatrix());
            view.setScaleType(ImageView.ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While zoomed in or pinching, the drag is the picture's: the parent (the pager) may not
        // take it. At 1x a one-finger swipe is left to the parent.
        v.getParent().requestDisallowInterceptTouchEvent(zoom > 1f || event.getPointerCount() > 1);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Translating only when no scale is in progress and only one finger is down keeps
                // a pinch from also shifting the picture.
                if (dragging && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    moveBy(event.getX() - lastX, event.getY() - lastY);
                }
                // The positions are refreshed even when nothing moved, so the next drag step
                // measures from the previous event.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Consumes every event so the view keeps receiving the gesture's later moves and ups.
        return true;
    }
}
