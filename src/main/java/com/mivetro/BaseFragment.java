/*
 * Shared base for the app's fragments. It keeps the inflated root view for view lookups and owns
 * one lazily created progress dialog, shown and hidden on the UI thread. It also supplies static
 * Volley listeners: one reports errors through the application context and one ignores the reply.
 * Many helpers first check that the host activity is present, not finishing and, from API 17, not
 * destroyed, so late network callbacks leave a closed screen alone. It re-dispatches activity
 * results to nested fragments by an index packed into the request code, and opens video playback
 * or a package list from a video entry.
 */
package com.mivetro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.VideoVOListEntity;
import com.mivetro.util.CommonUtils;
import com.mivetro.utils.Utils;
import com.mivetro.video.VideoPlayerActivity;

import java.util.List;

public class BaseFragment extends Fragment implements AppConstants {

    /**
     * Static, so every fragment shares one instance; it reports through the application context,
     * which does not depend on any fragment's activity.
     */
    public static Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Utils.processVolleyError(YTYMApplication.mContext, error);
        }
    };

    /**
     * Used for requests whose reply is not needed, such as recording a watched video or the QR
     * lookup.
     */
    public static Response.Listener<String> emptyListener = new Response.Listener<String>() {
        public void onResponse(String response) {

        }
    };

    private View rootView;
    /**
     * Created on the first show and reused after that; onDestroy dismisses it if it is still
     * showing.
     */
    private ProgressDialog progressDialog;

    protected Context getAppContext() {
        return getActivity().getApplicationContext();
    }

    protected Intent getActivityIntent() {
        return getActivity().getIntent();
    }

    protected Window getActivityWindow() {
        return getActivity().getWindow();
    }

    public void displayPayVipDialog(String toastMsg, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Utils.displayPayVipDialog(toastMsg, activity, false);
    }

    public void downloadOffline(String videoPackageId, int type) {
        Utils.downloadOffline(getActivity(), videoPackageId, type);
    }

    protected boolean isActivityValid() {
        boolean result = true;
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            result = false;
        }

        // isDestroyed exists only from API 17, so older versions rely on the finishing check
        // alone. result is tested first, which guarantees activity is non-null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (result && activity.isDestroyed()) {
                result = false;
            }
        }

        return result;
    }

    public View getRootView() {
        return rootView;
    }

    public void gotoHomeActivity(final Activity hostActivity, final ImageButton rightButton) {
        if (rightButton != null) {
            rightButton.setImageResource(R.drawable.backhome);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        Intent intent = new Intent();
                        intent.setClass(hostActivity, MainActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The upper 16 bits hold a fragment index plus one and the lower 16 bits hold the caller's
        // code, so 0 in the upper bits targets no fragment. For example, 0x20064 selects
        // getFragments().get(1) and delivers code 0x64 (100).
        int index = requestCode >> 16;
        if (index != 0) {
            index--;
            if (fm.getFragments() != null) {
                // Indexes outside the fragment list are dropped without any delivery.
                if (index < 0 || index >= fm.getFragments().size()) {
                } else {
                    Fragment frag = fm.getFragments().get(index);
                    if (frag != null) {
                        dispatchActivityResult(frag, requestCode, resultCode, intent);
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // The dialog is dismissed directly here, even when the activity is already finishing.
        if (progressDialog != null && progressDialog.isShowing()) {
            // Any exception from dismiss is logged so that super.onDestroy() still runs.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Utils.logException(e);
            }
        }
        super.onDestroy();
    }

    public void openVideoActivity(VideoVOListEntity video) {
        if (video != null) {
            // Type 0 is a single video: the watch is recorded on the server with the reply
            // ignored, and the player opens with request code 100. Type 1 opens the package list
            // only when a package id is present. Other types do nothing.
            if (video.getType() == 0) {
                RemoteApi.getInstance().userWatchVideo(getActivity(), video.getVideoId(), emptyListener, errorListener);
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("videoId", video.getVideoId());
                intent.putExtra("videoName", video.getVideoName());
                startActivityForResult(intent, 100);
            } else if (video.getType() == 1) {
                Intent intent = new Intent(getActivity(), VideoListActivity.class);
                String videoPackageId = video.getVideoPackageId();
                if (Utils.notEmpty(videoPackageId)) {
                    intent.putExtra("videoPackageId", videoPackageId);
                    intent.putExtra("videoListType", VideoListFragment.TYPE_FROM_PACKAGE);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Colour also shows the state: app colour when enabled, system dark grey when disabled.
     * Clickability follows the same flag.
     */
    public void setEnabled(TextView textButton, boolean enabled) {
        if (textButton != null) {
            textButton.setEnabled(enabled);
            if (enabled) {
                textButton.setTextColor(getResources().getColor(R.color.appcolor));
            } else {
                textButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
            }
            textButton.setClickable(enabled);
        }
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void showDialog(Activity activity, String[] items, DialogInterface.OnClickListener positiveListener,
                           DialogInterface.OnClickListener negativeListener) {
        CommonUtils.showDialog(activity, items, positiveListener, negativeListener);
    }

    /**
     * True only when the host activity is still usable and the response is non-empty.
     */
    protected boolean isActivityAndResponseValid(String response) {
        return isActivityValid() && Utils.notEmpty(response);
    }

    /**
     * Builds an error listener that logs the error instead of showing a message, and hides the
     * given progress bar when one is passed.
     */
    protected Response.ErrorListener createErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.logVolleyError(error);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
    }

    protected void showProgressDialog(final String title, final String message) {
        showProgressDialog(title, message, true);
    }

    /**
     * Validity is checked before posting and again inside the runnable, because the activity may
     * finish between the two. The dialog is built on the parent activity when this activity is
     * embedded in one.
     */
    protected void showProgressDialog(final String title, final String msg, final boolean cancelable) {
        if (isActivityValid()) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Built once; later calls only update the title, message and cancelable flag
                    // before showing it.
                    if (progressDialog == null && getActivity() != null) {
                        Activity parent = getActivity().getParent();
                        if (parent == null) {
                            progressDialog = new ProgressDialog(getActivity());
                        } else {
                            progressDialog = new ProgressDialog(parent);
                        }
                    }
                    if (progressDialog != null) {
                        progressDialog.setTitle(title);
                        progressDialog.setMessage(msg);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setCancelable(cancelable);
                        if (isActivityValid()) {
                            progressDialog.show();
                        }
                    }
                }
            });
        }
    }

    protected void dismissProgressDialog() {
        if (isActivityValid()) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // cancel() also notifies any cancel listener set on the dialog; exceptions are
                    // logged rather than thrown out of the UI-thread runnable.
                    if (progressDialog != null && progressDialog.isShowing() && isActivityValid()) {
                        try {
                            progressDialog.cancel();
                        } catch (Exception e) {
                            Utils.logException(e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks first in the root view set by setRootView, then falls back to the whole activity;
     * returns null if neither has the id.
     */
    protected View getViewById(int id) {
        View view = null;
        if (rootView != null) {
            view = rootView.findViewById(id);
        }

        if (view == null && getActivity() != null) {
            view = getActivity().findViewById(id);
        }
        return view;
    }

    /**
     * Delivers the result with only the low 16 bits of the request code. It then recurses into
     * every non-null child fragment, passing the full code so that each level masks it the same
     * way.
     */
    private void dispatchActivityResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        frag.onActivityResult((0xffff & requestCode), resultCode, data);
        List<Fragment> fragments = frag.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fg : fragments) {
                if (fg != null) {
                    dispatchActivityResult(fg, requestCode, resultCode, data);
                }
            }
        }
    }
}
