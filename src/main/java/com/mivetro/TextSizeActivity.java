/*
 * Hosts a TextSizeFragment as the content of a NavBarActivity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class TextSizeActivity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new TextSizeFragment();
    }

}
