/*
 * Shrinks this ImageView and its image to 0.8 of their size when the screen is 480, 320 or 240
 * pixels wide, using the width captured from AppConstants.scratchPoint at construction.
 * configPosition runs on the first global layout after the view is attached and clears autoConfig,
 * so it runs at most once automatically, whatever the width. It resizes the layout params, then
 * builds baseMatrix as a 0.8 scale plus a centering translation. applyMatrix then sets the image
 * matrix to baseMatrix combined with supplementMatrix.
 */
package com.mivetro.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivetro.AppConstants;

public class ScaleImageView extends ImageView
        implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Matrix baseMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final Matrix supplementMatrix = new Matrix();
    /**
     * Stays true until configPosition runs; after that onGlobalLayout stops calling it.
     */
    private boolean autoConfig = true;
    private int screenWidth;


    public ScaleImageView(Context context) {
        super(context);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {


        // Read once, so later changes to AppConstants.scratchPoint don't affect this view.
        screenWidth = AppConstants.scratchPoint.x;

    }


    /**
     * applyMatrix：让matrix生效，当matrix有任何变换时去调用该方法<br>
     * 　　　　　　　　　　　　注意：每次变换后都要让matrix生效，否则，该变换不起作用
     */
    private void applyMatrix() {
        if (null == supplementMatrix) {
            return;
        }
        // With supplementMatrix cleared, the matrix that is set equals baseMatrix.
        supplementMatrix.reset();
        setImageMatrix(getDisplayMatrix());
    }


    /**
     * autoConfig is cleared before anything else, so the relayout that setLayoutParams triggers
     * doesn't run this again and shrink the view a second time.
     */
    public void configPosition() {
        //取消自动缩放
        autoConfig = false;


        /**
         * 如果屏幕尺寸为这几种尺寸，则全体缩小0.8倍
         */
        if (screenWidth != 480 && screenWidth != 320 && screenWidth != 240) {
            return;
        }
        //获取当前imageview中图片资源
        Drawable d = getDrawable();
        if (null == d) {
            return;
        }
        //先设置成Matrix; other screens keep the layout's scale type
        super.setScaleType(ScaleType.MATRIX);
        //获取控件宽度，高度
        float viewWidth = getWidth();
        float viewHeight = getHeight();


        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            //设置控件宽，高为原来的0.8倍
            viewWidth = (int) (viewWidth * 0.8f);
            viewHeight = (int) (viewHeight * 0.8f);
            params.width = (int) viewWidth;
            params.height = (int) viewHeight;
            setLayoutParams(params);
        } else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            //设置控件宽，高为原来的0.8倍
            viewWidth = (int) (viewWidth * 0.8f);
            viewHeight = (int) (viewHeight * 0.8f);
            params.width = (int) viewWidth;
            params.height = (int) viewHeight;
            setLayoutParams(params);
        }
        //获取当前图片的宽高
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        baseMatrix.reset();
        baseMatrix.postScale(0.8f, 0.8f);
        //平移，使缩小后的图片居中
        baseMatrix.postTranslate((viewWidth - dw * 0.8f) / 2F, (viewHeight - dh * 0.8f) / 2F);
        applyMatrix();

    }

    /**
     * postConcat applies supplementMatrix after baseMatrix; displayMatrix is reused, so every call
     * returns the same instance.
     */
    protected Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(supplementMatrix);
        return displayMatrix;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the listener is registered only
        // while the view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (autoConfig) {
            configPosition();
        }
    }
}
