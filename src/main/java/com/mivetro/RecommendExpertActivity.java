/*
 * Nav-bar activity whose createFragment returns a new RecommendExpertFragment on each call.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

public class RecommendExpertActivity extends NavBarActivity{
    @Override
    protected Fragment createFragment() {
        return new RecommendExpertFragment();
    }
}
