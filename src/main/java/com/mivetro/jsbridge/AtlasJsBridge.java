/*
 * Bridges atlas, calculation, item and video links in a book page's WebView to native screens.
 * Each @JavascriptInterface method first returns early when isRepeatClick reports its key as a
 * repeat. It then posts its work to the WebView so that work runs on the UI thread rather than the
 * background thread the page calls in on. openAtlas and openBookCalculation fetch data through
 * RemoteApi and choose a screen from the parsed status code and payload, while openItem and
 * openVideo open a screen directly. The bookid from setBookid goes with atlas lookups and item
 * screens, so it should be set before the page can call them.
 */
package com.mivetro.jsbridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.AtlasItemActivity;
import com.mivetro.AtlasShowActivity;
import com.mivetro.CalculateWebViewActivity;
import com.mivetro.ItemActivity;
import com.mivetro.PayVipActivity;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.AtlasItem;
import com.mivetro.model.ExpertAgreement;
import com.mivetro.model.StatusAtlasItem;
import com.mivetro.util.AppUtils;
import com.mivetro.video.VideoSearchActivity;
import com.mivetro.widget.YTYMWebView;

import java.util.List;

public class AtlasJsBridge extends WebViewJsBridge {

  /**
   * Book id supplied through setBookid; it stays null until then and is passed as-is to the atlas
   * lookup and the item screen.
   */
  protected String bookid;
  private String calculateId;
  /**
   * Activity taken from the fragment at construction. It is null if the fragment was not attached
   * then, and the atlas callbacks check for that.
   */
  private Activity activity2;

  public AtlasJsBridge(YTYMWebView webView, Fragment fragment) {
    super(webView, fragment);
    activity2 = fragment.getActivity();
  }

  public String getCalculateId() {
    return calculateId;
  }

  @JavascriptInterface
  public void openAtlas(final String keyWorkId) {
    if (isRepeatClick(keyWorkId)) {
      return;
    }
    webView.post(new Runnable() {

      @Override
      public void run() {
        RemoteApi.getInstance().getKeyWorkLink(activity2, keyWorkId,
            bookid, new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                // An empty body is ignored, as is any reply that arrives when no activity was
                // captured.
                if (!AppUtils.notEmpty(response) || activity2 == null) {
                  return;
                }
                Gson gson = new Gson();
                StatusAtlasItem model = gson.fromJson(response, StatusAtlasItem.class);
                // Only status 7000 reads the payload; every other code goes to
                // AppUtils.statusValuesCode with the server message.
                if (model.getStatusCode() == 7000) {
                  List<AtlasItem> result = model.getData();

                  // Checked again because the network reply may land after the user has left the
                  // screen.
                  if (activity2 == null || activity2.isFinishing()) {
                    return;
                  }
                  if (result != null && result.size() > 0) {
                    // A single entry opens it directly only when its type is 0; a single entry of
                    // any other type opens nothing and shows no toast.
                    if (result.size() == 1) {
                      int type = result.get(0).getType();
                      if (type == 0) {
                        String atlasItemId = result.get(0).getAtlasItemId();
                        Intent intent =
                            new Intent(activity2, AtlasShowActivity.class);
                        intent.putExtra("atlasItemId", atlasItemId);
                        activity2.startActivity(intent);
                      }
                    } else if (result.size() > 1) {
                      Intent intent =
                          new Intent(activity2, AtlasItemActivity.class);
                      // The raw response string is passed on rather than the parsed list, so the
                      // receiving screen parses the same JSON itself.
                      intent.putExtra("productResponse", response);
                      startActivity(intent);
                    }
                  }
                  // A null or empty list shows a short toast instead of opening a screen.
                  if (result == null || result.size() == 0) {
                    Toast.makeText(activity2,
                        "没有找到对应图集。", Toast.LENGTH_SHORT).show();
                  }

                } else {
                  AppUtils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                }

              }
            }, new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                if (activity2 == null || activity2.isFinishing()) {
                  return;
                }
                AppUtils.processVolleyError(activity2, error);
              }
            });
      }

    });
  }

  @JavascriptInterface
  public void openBookCalculation(final String calculateId) {
    if (isRepeatClick(calculateId)) {
      return;
    }
    webView.post(new Runnable() {

      @Override
      public void run() {
        // Stored on the UI thread before the request, so getCalculateId reflects this call even
        // while the request is pending or if it fails.
        AtlasJsBridge.this.calculateId = calculateId;
        RemoteApi.getInstance().getCalculationSmallUrl(
            getActivity(), calculateId, new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                if (getActivity() == null) {
                  return;
                }
                if (!AppUtils.notEmpty(response)) {
                  return;
                }
                Gson gson = new Gson();
                ExpertAgreement model = gson.fromJson(response, ExpertAgreement.class);
                // Status 7000 opens the returned url in CalculateWebViewActivity. Status 70011
                // shows the server message and starts the member purchase screen through the
                // fragment with request code 101 and diamondonly 1, so the result returns to the
                // fragment. Any other code goes to statusValuesCode.
                if (model.getStatusCode() == 7000) {
                  String url = model.getData().getUrl();
                  Intent intent =
                      new Intent(getActivity(), CalculateWebViewActivity.class);
                  intent.putExtra("url", url);
                  startActivity(intent);
                } else if (model.getStatusCode() == 70011) {
                  AppUtils.showResponseMsg(getActivity(),
                      model.getMsg());
                  Intent intent = new Intent(activity2, PayVipActivity.class);
                  intent.putExtra("title_activity", "购买会员");
                  intent.putExtra("diamondonly", 1);
                  fragment.startActivityForResult(intent, 101);
                } else {
                  AppUtils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                }
              }
            }, new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                // Failures here are only logged; the page gets no feedback.
                AppUtils.logVolleyError(error);
              }
            });

      }

    });


  }


  @JavascriptInterface
  public void openItem(final String itemId) {
    if (isRepeatClick(itemId)) {
      return;
    }
    webView.post(new Runnable() {

      @Override
      public void run() {

        Intent intent = new Intent(activity2, ItemActivity.class);
        intent.putExtra("bookid", bookid);
        intent.putExtra("itemid", itemId);
        activity2.startActivity(intent);
      }

    });

  }

  @JavascriptInterface
  public void openVideo(final String html) {
    if (isRepeatClick(html)) {
      return;
    }
    webView.post(new Runnable() {
      // TargetApi only silences lint for the N-only overload, which runs behind the SDK_INT test;
      // older versions use the single-argument fromHtml.
      @TargetApi(Build.VERSION_CODES.N)
      private String toPlainText(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
          return Html.fromHtml(html).toString();
        }
      }

      @Override
      public void run() {

        // Markup is stripped before searching, so a page passing <b>heart</b> searches for heart.
        String query = toPlainText(html);
        Intent intent = new Intent(getActivity(), VideoSearchActivity.class);
        intent.putExtra("query", query);
        getActivity().startActivity(intent);

      }
    });
  }

  public void setBookid(String bookid) {
    this.bookid = bookid;
  }
}
