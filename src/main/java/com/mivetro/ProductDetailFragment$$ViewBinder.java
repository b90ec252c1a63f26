/*
 * Connects each view field of a ProductDetailFragment to the view with the matching id under the
 * given source, and later clears those fields. bind runs a find step and then a cast step for each
 * of the sixteen fields. A missing id or a view of the wrong type stops binding with an error that
 * quotes the field name. unbind sets the same sixteen fields back to null.
 */
package com.mivetro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivetro.widget.YTYMWebView;

public class ProductDetailFragment$$ViewBinder<T extends ProductDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. Each findRequiredView is paired with a castView on
   * the same id, and the quoted string only appears in the error text when the view is absent or
   * of another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The web view is cast to the app's YTYMWebView type, so a layout that puts a plain WebView
    // under this id fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.product_detail_WebView, "field 'product_WebView'");
    target.product_WebView = finder.castView(view, R.id.product_detail_WebView, "field 'product_WebView'");
    view = finder.findRequiredView(source, R.id.product_detail_TextView, "field 'product_TextView'");
    target.product_TextView = finder.castView(view, R.id.product_detail_TextView, "field 'product_TextView'");
    view = finder.findRequiredView(source, R.id.product_detail_name_TextView, "field 'product_name_TextView'");
    target.product_name_TextView = finder.castView(view, R.id.product_detail_name_TextView, "field 'product_name_TextView'");
    view = finder.findRequiredView(source, R.id.product_supplier_name_TextView, "field 'supplier_name_TextView'");
    target.supplier_name_TextView = finder.castView(view, R.id.product_supplier_name_TextView, "field 'supplier_name_TextView'");
    view = finder.findRequiredView(source, R.id.product_contact_phone, "field 'phone_TextView'");
    target.phone_TextView = finder.castView(view, R.id.product_contact_phone, "field 'phone_TextView'");
    view = finder.findRequiredView(source, R.id.product_contact_qq, "field 'qq_TextView'");
    target.qq_TextView = finder.castView(view, R.id.product_contact_qq, "field 'qq_TextView'");
    view = finder.findRequiredView(source, R.id.product_contact_wechat, "field 'weChat_TextView'");
    target.weChat_TextView = finder.castView(view, R.id.product_contact_wechat, "field 'weChat_TextView'");
    view = finder.findRequiredView(source, R.id.product_contact_email, "field 'email_TextView'");
    target.email_TextView = finder.castView(view, R.id.product_contact_email, "field 'email_TextView'");
    view = finder.findRequiredView(source, R.id.product_contact_name, "field 'contactName_TextView'");
    target.contactName_TextView = finder.castView(view, R.id.product_contact_name, "field 'contactName_TextView'");
    // The seven LinearLayout fields are the rows and containers that ProductDetailFragment shows
    // or hides. Binding them here means they must exist in the layout even when they stay hidden.
    view = finder.findRequiredView(source, R.id.product_email_Linear, "field 'email_LinearLayout'");
    target.email_LinearLayout = finder.castView(view, R.id.product_email_Linear, "field 'email_LinearLayout'");
    view = finder.findRequiredView(source, R.id.product_name_Linear, "field 'name_LinearLayout'");
    target.name_LinearLayout = finder.castView(view, R.id.product_name_Linear, "field 'name_LinearLayout'");
    view = finder.findRequiredView(source, R.id.product_wechat_Linear, "field 'wechat_LinearLayout'");
    target.wechat_LinearLayout = finder.castView(view, R.id.product_wechat_Linear, "field 'wechat_LinearLayout'");
    view = finder.findRequiredView(source, R.id.product_qq_Linear, "field 'qq_LinearLayout'");
    target.qq_LinearLayout = finder.castView(view, R.id.product_qq_Linear, "field 'qq_LinearLayout'");
    view = finder.findRequiredView(source, R.id.product_phone_Linear, "field 'phone_LinearLayout'");
    target.phone_LinearLayout = finder.castView(view, R.id.product_phone_Linear, "field 'phone_LinearLayout'");
    // The ids product_LinearLayout2 and product_LinearLayout3 back the fields price_Linear and
    // contact_Linear, so only the field names tell which container is which.
    view = finder.findRequiredView(source, R.id.product_LinearLayout2, "field 'price_Linear'");
    target.price_Linear = finder.castView(view, R.id.product_LinearLayout2, "field 'price_Linear'");
    view = finder.findRequiredView(source, R.id.product_LinearLayout3, "field 'contact_Linear'");
    target.contact_Linear = finder.castView(view, R.id.product_LinearLayout3, "field 'contact_Linear'");
  }

  /**
   * Drops every reference set in bind; after this call, any use of these fields in the target sees
   * null.
   */
  @Override public void unbind(T target) {
    target.product_WebView = null;
    target.product_TextView = null;
    target.product_name_TextView = null;
    target.supplier_name_TextView = null;
    target.phone_TextView = null;
    target.qq_TextView = null;
    target.weChat_TextView = null;
    target.email_TextView = null;
    target.contactName_TextView = null;
    target.email_LinearLayout = null;
    target.name_LinearLayout = null;
    target.wechat_LinearLayout = null;
    target.qq_LinearLayout = null;
    target.phone_LinearLayout = null;
    target.price_Linear = null;
    target.contact_Linear = null;
  }
}
