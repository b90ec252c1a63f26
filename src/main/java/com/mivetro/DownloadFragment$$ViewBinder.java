/*
 * Binds the download screen's views to DownloadFragment. Three tab headers, the ViewPager and
 * three indicator lines are each found by id in the source; all seven are required. The layouts
 * and the pager are cast to their field types, while the indicators are stored as plain View.
 * unbind sets all seven fields back to null.
 */
package com.mivetro;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class DownloadFragment$$ViewBinder<T extends DownloadFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if its id is absent from the source, so the layout must contain
   * all seven views for binding to succeed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_download_Relative, "field 'common_Relative'");
    target.common_Relative = finder.castView(view, R.id.common_download_Relative, "field 'common_Relative'");
    view = finder.findRequiredView(source, R.id.download_cloud_Relative, "field 'cloud_Relative'");
    target.cloud_Relative = finder.castView(view, R.id.download_cloud_Relative, "field 'cloud_Relative'");
    view = finder.findRequiredView(source, R.id.common_downloading_Relative, "field 'downloading_Relative'");
    target.downloading_Relative = finder.castView(view, R.id.common_downloading_Relative, "field 'downloading_Relative'");
    view = finder.findRequiredView(source, R.id.download_ViewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.download_ViewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.download_view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.download_view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.download_view3, "field 'view3'");
    target.view3 = view;
  }

  @Override public void unbind(T target) {
    target.common_Relative = null;
    target.cloud_Relative = null;
    target.downloading_Relative = null;
    target.viewPager = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
  }
}
