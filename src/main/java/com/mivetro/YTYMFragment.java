package com.mivetro;

import android.content.Intent;
import android.widget.Toast;

/**
 * Base of the app's screens: the helpers of BaseFragment plus a refresh hook that MainTabFragment
 * calls when a tab that already exists is shown again.
 */
public class YTYMFragment extends BaseFragment {

    protected void refresh() {
    }

    protected Intent getIntent() {
        return getActivityIntent();
    }

    protected void closeProgressBar() {
        dismissProgressDialog();
    }

    protected void reportServerIssue() {
        Toast.makeText(getActivity(), "非常抱歉，从服务器端获取数据失败，请稍后重试", Toast.LENGTH_LONG).show();
    }
}
