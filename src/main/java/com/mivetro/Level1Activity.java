/*
 * Uses a new Level1Fragment as the screen content of a NavBarActivity.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class Level1Activity extends NavBarActivity {

    @Override
    protected Fragment createFragment() {
        return new Level1Fragment();
    }
}
