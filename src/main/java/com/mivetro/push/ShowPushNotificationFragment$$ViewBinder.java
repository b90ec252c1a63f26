/*
 * Binds the notification text view of a ShowPushNotificationFragment by id, failing when the
 * layout lacks it, and clears that reference on unbind.
 */
package com.mivetro.push;

import android.view.View;

import butterknife.ButterKnife;

import com.mivetro.R;

public class ShowPushNotificationFragment$$ViewBinder<T extends ShowPushNotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.push_notification_text, "field 'tv'");
    target.tv = finder.castView(view, R.id.push_notification_text, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.tv = null;
  }
}
