/*
 * Hosts MainCategoryDetailFragment, which NavBarActivity obtains through createFragment.
 */
package com.mivetro;

import android.support.v4.app.Fragment;

/**
 * 二级分类列表
 */
public class MainCategoryDetailActivity extends NavBarActivity {
    @Override
    protected Fragment createFragment() {
        return new MainCategoryDetailFragment();
    }
}
