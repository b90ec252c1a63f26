/*
 * Touch listener that hides the fragment's popup whenever the watched view is touched.
 */
package com.mivetro;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    
    final ItemFragment itemFragment;
    
    TouchListener(ItemFragment itemFragment) {
        this.itemFragment = itemFragment;
    }
    
    /**
     * Calls hidePopup on every touch event, including moves.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        itemFragment.hidePopup();
        // Returning false leaves the event unconsumed, so the touched view still scrolls or clicks
        // as usual.
        return false;
    }
}
