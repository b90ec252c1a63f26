/*
 * JavaScript bridge for book item pages in a web view. openItem opens an item, and openAtlas looks
 * up atlas links for a keyword and opens either one atlas or a list. openVideo searches videos by
 * the keyword's plain text, and openBookCalculation fetches a calculation URL or sends the user to
 * the VIP purchase page. Each method drops an argument that isSame reports as repeated, then posts
 * its work to wv. setBookid must run before openItem and openAtlas, since both forward bookid.
 */
package com.mivetro.js;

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
import com.mivetro.model.AtlasItem;
import com.mivetro.model.ExpertAgreement;
import com.mivetro.model.StatusAtlasItem;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;
import com.mivetro.video.VideoSearchActivity;
import com.mivetro.widget.YTYMWebView;

import java.util.List;

/*
* Web view中的智慧书各项处理
* */
public class ItemHandler extends WebViewHandler {
    /**
     * Null until setBookid is called; subclasses can read it directly.
     */
    protected String bookid;
	private Activity activity;
    private String calculateId;

    public ItemHandler(YTYMWebView wv, Fragment fragment) {
        super(wv, fragment);
		this.activity = fragment.getActivity();
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    @JavascriptInterface
    public void openItem(final String itemId){

        //防止重复点击
        if(isSame(itemId)) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent(activity, ItemActivity.class);
                data.putExtra("bookid", bookid);
                data.putExtra("itemid", itemId);
                activity.startActivity(data);
            }
        });
    }

    @JavascriptInterface
    public void openAtlas(final String keyword){

        //防止重复点击
        if(isSame(keyword)) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {
                // Sends both the keyword and the current bookid; the listener below decides which
                // screen to open from the returned list.
                ServiceBroker.getInstance().getKeyWorkLink(activity, keyword, bookid, new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        // Guards against the handler outliving its activity before the response
                        // arrives.
                        if(Utils.notEmpty(response) && activity != null) {
                            StatusAtlasItem model = new Gson().fromJson(response, StatusAtlasItem.class);
                            if(model.getStatusCode() == 7000) {
                                List<AtlasItem> noteList = model.getData();
                                if (activity != null && !activity.isFinishing()) {
                                    // One result opens AtlasShowActivity only if its type is 0; a
                                    // single result of another type opens nothing. Two or more
                                    // results open the list screen.
                                    if(noteList != null && noteList.size()>0) {
                                        if(noteList.size() == 1){
                                            if(noteList.get(0).getType() == 0) {
                                                String atlasItemId = noteList.get(0).getAtlasItemId();
                                                Intent intent = new Intent(activity, AtlasShowActivity.class);
                                                intent.putExtra("atlasItemId", atlasItemId);
                                                activity.startActivity(intent);
                                            }
                                        } else {
                                            Intent intent = new Intent(activity, AtlasItemActivity.class);
                                            // Passes the raw JSON string on, so the list activity
                                            // parses it again instead of receiving parsed objects.
                                            intent.putExtra("productResponse", response);
                                            startActivity(intent);
                                        }
                                    }
                                    // A null or empty list shows a "not found" toast instead of
                                    // opening anything.
                                    if(noteList == null || noteList.size() ==0) {
                                        Toast.makeText(activity, "没有找到对应图集。", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                // A non-7000 status goes to the shared status handler, using
                                // getActivity() rather than the activity field.
                                Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                            }
                        }
                    }
                }, new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error UI is shown only when the activity still exists and is not
                        // finishing.
                        if (activity != null && !activity.isFinishing()) {
                            Utils.processVolleyError(activity, error);
                        }
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void openVideo(final String keyword){

        //防止重复点击
        if(isSame(keyword)) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {
                // The keyword may contain markup; for example, "<b>heart</b>" becomes "heart"
                // before it is used as the search query.
                String newKeyword = stripHtml(keyword);
                Intent intent = new Intent(getActivity(), VideoSearchActivity.class);
                intent.putExtra("query", newKeyword);
                getActivity().startActivity(intent);
            }

            /*
            * 从html字符串中去除所有的HTML标签并返回消除了所有HTML标签的纯文本 。
            * */
            private String stripHtml(String html) {
                // API 24 and above require the flags overload; older versions fall back to the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY).toString();
                }
                else {
                    return Html.fromHtml(html).toString();
                }
            }
        });

    }

    /**
     * Returns the id from the most recent openBookCalculation task, or null before any has run.
     */
    public String getCalculateId() {
        return calculateId;
    }

    /**
     * 打开计算页面
     */
    @JavascriptInterface
    public void openBookCalculation(final String id) {

        //防止重复点击
        if(isSame(id)) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {
                // Recorded on the UI thread before the request, so it holds the id even if the
                // request fails.
                calculateId = id;
                ServiceBroker.getInstance().
                        getCalculationSmallUrl(getActivity(), id, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(getActivity()!=null) {
                            if (Utils.notEmpty(response)) {
                                ExpertAgreement expertAgreement = new Gson().fromJson(response, ExpertAgreement.class);
                                // 7000 opens the returned URL in CalculateWebViewActivity; 70011
                                // shows the server message and opens the VIP purchase page.
                                if (expertAgreement.getStatusCode()==7000) {
                                    Intent intent = new Intent(getActivity(), CalculateWebViewActivity.class);
                                    intent.putExtra("url",expertAgreement.getData().getUrl());
                                    startActivity(intent);
                                } else if(expertAgreement.getStatusCode()== 70011) {
                                    Utils.showResponseMsg(getActivity(), expertAgreement.getMsg());
                                    //打开购买会员页面
                                    Intent intent = new Intent(activity, PayVipActivity.class);
                                    intent.putExtra("title_activity","购买会员");
                                    intent.putExtra("diamondonly",1);
                                    // Launches through the fragment with request code 101, so the
                                    // purchase result returns to the fragment's onActivityResult.
                                    fragment.startActivityForResult(intent, 101);
                                }else {
                                    Utils.statusValuesCode(getActivity(), expertAgreement.getStatusCode(), expertAgreement.getMsg());
                                }
                            }
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged; no message reaches the user.
                        Utils.logVolleyError(error);
                    }
                });
            }
        });
    }

}
