/*
 * Supplies a new ItemNoteFragment as the fragment this NavBarActivity displays.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class ItemNoteActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new ItemNoteFragment();
    }
}
