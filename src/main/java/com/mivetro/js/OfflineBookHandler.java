/*
 * Bridge for reading downloaded books offline. findItems reads a batch of up to FETCH_ITEM_COUNT
 * items from the local database, escapes the JSON and injects it through the page's fillInItems.
 * openImage shows an image from the book's download folder, and addBookmark stores a bookmark
 * built from the item text. bookId is shared: setBookId or findItems writes it, and openImage and
 * addBookmark read it. bookName must be set before addBookmark.
 */
package com.mivetro.js;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivetro.OfflineExplainActivity;
import com.mivetro.db.DBHelper;
import com.mivetro.db.OfflineReadDBHelper;
import com.mivetro.model.OfflineBookMarkModel;
import com.mivetro.model.ReadItemVOList;
import com.mivetro.utils.FileUtils;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;
import com.mivetro.widget.ZoomableDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线智慧书阅读页面的处理
 */

public class OfflineBookHandler extends WebViewHandler {
    private static final int FETCH_ITEM_COUNT = 20; //每次从数据库取出的条目数

    private String bookId;
    private String itemName;
    private String bookName;

    public OfflineBookHandler(YTYMWebView wv, Fragment fragment) {
        super(wv, fragment);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    @JavascriptInterface
    public void openExplain(final String bookId, final String explainId) {

        //防止重复点击
        if(isSame(explainId)) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // Starts nothing when the fragment has lost its activity or the activity is
                // finishing.
                if (activity != null && !activity.isFinishing()) {
                    Intent data = new Intent(activity, OfflineExplainActivity.class);
                    data.putExtra("bookid", bookId);
                    data.putExtra("itemid", explainId);
                    activity.startActivity(data);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void openImage(final String url) {

        //防止重复点击
        if(isSame(url)) {
            return;
        }

        wv.post(new Runnable() {
            @Override
            public void run() {
                if(bookId != null) {
                    File root = new File(FileUtils.downloadPath, "downloadBook");
                    File dir = new File(FileUtils.downloadPath, "downloadBook/" + bookId);
                    // Drops the first two characters of the page URL, for example
                    // "./bookimages/a.png" becomes "bookimages/a.png", resolved under
                    // downloadBook/<bookId>.
                    File imgFile = new File(dir, url.substring(2));
                    // The first check stops a bookId such as "../x" from leaving the download
                    // root; the second stops ".." segments in the URL from leaving the book
                    // folder.
                    if (!isInside(root, dir) || !isInside(dir, imgFile)) {
                        return;
                    }
                    ZoomableDialog dlg = new ZoomableDialog(getActivity());
                    Bitmap bitmap = Utils.fromFile(imgFile.getAbsolutePath());
                    dlg.loadBitmap(bitmap);
                }
            }
        });
    }

    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Canonical paths resolve ".." and links. Adding the separator keeps "/d/book1" from
            // matching "/d/book10", and an IOException returns false so no image is shown.
            return path.equals(basePath) || path.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @JavascriptInterface
    public void findItems(String bookId, final String itemId, final int direction) {

        //防止重复点击
        if(isSame(itemId)) {
            return;
        }

        // Overwrites the field so later openImage and addBookmark calls use the book being read.
        this.bookId = bookId;

        // The database read runs on the bridge thread; only the script injection is posted to the
        // UI thread.
        ReadItemVOList list = OfflineReadDBHelper.getInstance().getItems(bookId, itemId, direction, FETCH_ITEM_COUNT);
        String json = new Gson().toJson(list, ReadItemVOList.class);

        if (json != null) {
            //进行转义，避免字符串中的单引号和双引号等破坏javascript代码的逻辑
            if(json.contains("'")) {
                // The JSON is placed inside a single-quoted JavaScript string, so single quotes
                // get a backslash.
                json = json.replace("'", "\\'");
            }

            if(json.contains("\\\"")) {
                // Gson's \" becomes \\\", which the JavaScript string literal turns back into \",
                // so the page's JSON still sees an escaped quote.
                json = json.replace("\\\"", "\\\\\\\"");
            }

            if(json.contains("\\r")) {
                // The escaped \r, \n and \t sequences and raw tabs are removed, so line breaks in
                // item text are lost.
                json = json.replace("\\r", "");
            }

            if(json.contains("\\n")) {
                json = json.replace("\\n", "");
            }

            if(json.contains("\\t")) {
                json = json.replace("\\t", "");
            }


            if(json.contains("\t")) {
                json = json.replace("\t", "");
            }

            //由于java脚本中js加载文件，是相对于index.html的目录的，因此这里需要修改bookimages前面的/为./，否则阅读离线书时，图片不显示
            if(json.contains("/bookimages")) {
                json = json.replace("/bookimages", "./bookimages");
            }

            final String param = json;

            // With direction 1 this builds "javascript:(function(){fillInItems('…',1);}())".
            final String script = "javascript:(function(){fillInItems('" + param + "'," + direction + ");}())";

            wv.post(new Runnable() {
                @Override
                public void run() {
                    // evaluateJavascript exists from API 19, and its result is ignored; older
                    // versions run the same javascript: URL through loadUrl.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        wv.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    } else {
                        wv.loadUrl(script);
                    }
                }
            });
        }
    }

    /**
     * 添加书签
     */
    @JavascriptInterface
    public void addBookmark(String id){

        //防止重复点击
        if(isSame(id)) {
            return;
        }

        String itemId = id;

        try {
            OfflineBookMarkModel offlineBookMarkModel = new OfflineBookMarkModel();
            String itemName = OfflineReadDBHelper.getInstance().getItem(bookId, itemId).getItemContent();
            // Strips markup, then keeps at most 30 characters; a 45-character item keeps its first
            // 30.
            itemName = Html.fromHtml(itemName).toString();
            if (itemName.length() > 30) {
                offlineBookMarkModel.setText(itemName.substring(0, 30));
            } else {
                offlineBookMarkModel.setText(itemName.substring(0, itemName.length()));
            }
            offlineBookMarkModel.setId(itemId);
            List<OfflineBookMarkModel> list = new ArrayList<>();
            list.add(offlineBookMarkModel);

            // Builds a parent node for the book (id bookId, text bookName, type 0) holding the
            // single item bookmark as its child.
            OfflineBookMarkModel model = new OfflineBookMarkModel();
            model.setId(bookId);
            model.setText(bookName);
            model.setType(0);
            model.setChildren(list);
            DBHelper.getInstance().insertBookMark(model);

            if(getActivity() != null) {
                Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e){
            // Any failure, such as a missing item, is logged instead of shown, and no toast
            // appears.
            Utils.logException(e);
        }
    }
}
