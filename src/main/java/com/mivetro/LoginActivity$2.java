package com.mivetro;

import android.view.MotionEvent;
import android.view.View;

class LoginActivity$2 implements View.OnTouchListener {
    final LoginActivity this$0;

    LoginActivity$2(final LoginActivity val$this$0) {
        this.this$0 = val$this$0;
    }

    /**
     * Touching the view moves focus to the activity's focus view and hides the keyboard. Returning
     * false lets the touched view still handle the event.
     */
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.this$0.loginForm.setFocusable(true);
        this.this$0.loginForm.setFocusableInTouchMode(true);
        this.this$0.loginForm.requestFocus();
        this.this$0.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }
}
