/*
 * Keeps one Matrix as the image transform under the MATRIX scale type. fitImage resets it to a
 * centred fit-inside scale whenever the bitmap or view size changes, and sets the zoom back to 1.
 * Pinches scale the matrix about the gesture focus, clamped so the total zoom stays between 1 and
 * 5 times the fitted size. One-finger moves translate the matrix, but only while zoomed in.
 */
package com.mivetro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose image fits the view and can be pinched to zoom (1x to 5x) and dragged.
 */
public class ZoomImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted size; 1 is the fitted state.
     */
    private float scale = 1f;
    /**
     * Last touch position, used as the start of the next drag delta.
     */
    private float lastX, lastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the running total and divides by the old scale to get the step: scale 4
                // and gesture factor 1.5 give 6, clamped to 5, so the step is 1.25 and scale
                // becomes 5.
                float factor = Math.max(1f, Math.min(5f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // fitImage discards any zoom, so scale must return to 1 with it.
        scale = 1f;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = 1f;
        fitImage();
    }

    private void fitImage() {
        // Skips when there is no drawable or no layout yet; onSizeChanged runs it again once the
        // view has a size.
        if (getDrawable() == null || getWidth() == 0) return;
        float dw = getDrawable().getIntrinsicWidth(), dh = getDrawable().getIntrinsicHeight();
        // Example: a 2000x500 image in a 1000x500 view gives min(0.5, 1) = 0.5, so it is drawn
        // 1000x250 and shifted down 125 px.
        float fit = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - dw * fit) / 2, (getHeight() - dh * fit) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pinches move two pointers, so only single-pointer moves pan, and only when zoomed past
        // the fit.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && scale > 1f) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // When pointer 0 lifts, index 1 is the finger that stays, so its position becomes the drag
        // origin and the next move does not jump.
        int i = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(i);
        lastY = event.getY(i);
        // Consumes every touch so the gesture stream keeps coming here.
        return true;
    }
}
