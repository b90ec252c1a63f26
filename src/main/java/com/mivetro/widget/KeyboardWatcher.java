/*
 * Reports keyboard show and hide to a callback by checking the window's visible height on each
 * global layout of the decor view. A drop of more than 200 px counts as a show, and a rise of more
 * than 200 px counts as a hide. Each callback gets the size of the change.
 */
package com.mivetro.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监控键盘的弹出与隐藏
 */
public class KeyboardWatcher {
    int previousHeight;
    private View decorView;
    private KeyboardCallback callback;

    /**
     * The caller needs no reference, because the layout listener holds the watcher and stays
     * registered with the window's view tree.
     */
    public static void setListener(Activity mActivity, KeyboardCallback callback) {
        KeyboardWatcher keyboardWather = new KeyboardWatcher(mActivity);
        keyboardWather.setCallback(callback);
    }

    public KeyboardWatcher(Activity mActivity) {
        decorView = mActivity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int currentheight = rect.height();
                System.out.println("" + currentheight);
                // The first layout only records the baseline height.
                if (previousHeight == 0) {
                    previousHeight = currentheight;
                    return;
                }
                if (previousHeight == currentheight) {
                    return;
                }
                // A change of 200 px or less leaves the baseline as is, so small steps add up
                // until they pass the limit. Going from 1800 to 1000 reports keyBoardShow(800) and
                // makes 1000 the new baseline.
                if ((previousHeight - currentheight) > 200) {  //被遮挡了200以上
                    if (callback != null) {
                        callback.keyBoardShow(previousHeight - currentheight);
                    }
                    previousHeight = currentheight;
                    return;
                }
                if ((currentheight - previousHeight) > 200) {  //可见区域增大了200以上
                    if (callback != null)
                        callback.keyBoardHide(currentheight - previousHeight);
                    previousHeight = currentheight;
                    return;
                }
            }
        });
    }

    private void setCallback(KeyboardCallback callback) {
        this.callback = callback;
    }

    public interface KeyboardCallback {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
