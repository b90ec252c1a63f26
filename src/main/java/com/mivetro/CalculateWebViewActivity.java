/*
 * Opens a CalculateWebViewFragment as this navigation-bar screen's only content.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class CalculateWebViewActivity extends NavBarActivity
{
    @Override
    protected Fragment createFragment()
    {
        return new CalculateWebViewFragment();
    }
}
