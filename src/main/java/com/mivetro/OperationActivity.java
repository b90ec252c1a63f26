package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry after the splash (and after a push message shown as the task's only screen): goes on to
 * HomeActivity, which picks the guide or the main tabs, and closes so Back does not return here.
 */
public class OperationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
