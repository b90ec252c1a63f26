/*
 * Serves an offline book stored on the device to its WebView page. Pages of items are read from
 * BookDatabase and pushed back through a fillInItems script call, bookmarks are written to
 * AppDatabase, and explanation and image requests open native views. findItems records the book id
 * it receives, and addBookmark and openImage read that same field, so they depend on findItems or
 * setBookId having run first. Work outside posted runnables, including the database reads and
 * writes, runs on the WebView's bridge thread.
 */
package com.mivetro.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivetro.OfflineExplainActivity;
import com.mivetro.db2.AppDatabase;
import com.mivetro.db2.BookDatabase;
import com.mivetro.model.OfflineBookMarkModel;
import com.mivetro.model.Item;
import com.mivetro.model.ReadItemVOList;
import com.mivetro.util.AppUtils;
import com.mivetro.util.FileUtils2;
import com.mivetro.widget.FullScreenImageDialog;
import com.mivetro.widget.YTYMWebView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OfflineBookJsBridge extends WebViewJsBridge {
    /**
     * Number of items fetched per findItems page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Current book, set by setBookId and overwritten by each findItems call.
     */
    private String bookId;
    private String bookName;
    private String itemName;

    public OfflineBookJsBridge(YTYMWebView webView, Fragment fragment) {
        super(webView, fragment);
    }

    @JavascriptInterface
    public void addBookmark(String itemId) {
        if (isRepeatClick(itemId)) {
            return;
        }
        try {
            OfflineBookMarkModel model = new OfflineBookMarkModel();
            Item item = BookDatabase.getInstance().getItem(this.bookId,
                    itemId);

            // If the lookup returns null, this line throws and the catch below logs it, so no
            // bookmark is stored and no toast appears.
            String t = item.getItemContent();

            Spanned sped = Html.fromHtml(t);
            String itemContent = sped.toString();
            // Bookmark text is the item's plain text cut to 30 characters: a 45-character item
            // keeps its first 30, and a 12-character one stays whole.
            int maxNmLength = 30;
            if (itemContent.length() > maxNmLength) {
                model.setText(itemContent.substring(0, maxNmLength));
            } else {
                model.setText(itemContent.substring(0, itemContent
                        .length()));
            }
            model.setId(itemId);
            List<OfflineBookMarkModel> children = new ArrayList<OfflineBookMarkModel>();
            children.add(model);
            // The bookmark is stored as a book entry (type 0, current id and name) whose single
            // child is the item.
            OfflineBookMarkModel bookModel = new OfflineBookMarkModel();
            bookModel.setId(this.bookId);
            bookModel.setText(this.bookName);
            bookModel.setType(0);
            bookModel.setChildren(children);
            AppDatabase.getInstance().insertBookMark(bookModel);

            if (getActivity() != null) {
                Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT)
                        .show();
            }

        } catch (Exception e) {
            AppUtils.logException(e);

        }


    }

    @JavascriptInterface
    public void findItems(String bookId, String itemId, int page) {
        if (isRepeatClick(itemId)) {
            return;
        }
        // Remembered so that later bookmark and image calls use the book this page shows.
        this.bookId = bookId;
        ReadItemVOList items = BookDatabase.getInstance().getItems(bookId, itemId,
                page, PAGE_SIZE);
        Gson gson = new Gson();
        String itemsStr = gson.toJson(items, ReadItemVOList.class);

        // The JSON goes inside a single-quoted JavaScript string, so it is adjusted first. Single
        // quotes get a backslash (it's becomes it\'s), and escaped double quotes gain backslashes
        // so they are still \" after the JS string is parsed. The JSON escapes \r, \n and \t and
        // raw tabs are dropped, and /bookimages paths become ./bookimages, relative to the page.
        if (itemsStr != null) {
            if (itemsStr.contains("'")) {
                itemsStr = itemsStr.replace("'", "\\'");
            }

            if (itemsStr.contains("\\\"")) {
                itemsStr = itemsStr.replace("\\\"", "\\\\\\\"");
            }

            if (itemsStr.contains("\\r")) {
                itemsStr = itemsStr.replace("\\r", "");
            }
            if (itemsStr.contains("\\n")) {
                itemsStr = itemsStr.replace("\\n", "");
            }
            if (itemsStr.contains("\\t")) {
                itemsStr = itemsStr.replace("\\t", "");
            }
            // real tab
            if (itemsStr.contains("\t")) {
                itemsStr = itemsStr.replace("\t", "");
            }
            if (itemsStr.contains("/bookimages")) {
                itemsStr = itemsStr.replace("/bookimages", "./bookimages");
            }

            // The page number is passed to fillInItems along with the items.
            String js = "javascript:" + "(function(){" + "fillInItems('" + itemsStr + "'," + page + ");" + "}())";

            final String script = js;
            webView.post(new Runnable() {

                @Override
                public void run() {
                    // evaluateJavascript exists from KitKat; earlier versions run the same
                    // javascript: url through loadUrl. The result callback is unused.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                    } else {
                        webView.loadUrl(script);
                    }
                }

            });
        }
    }

    @JavascriptInterface
    public void openExplain(final String bookId, final String itemId) {
        if (isRepeatClick(itemId)) {
            return;
        }
        webView.post(new Runnable() {

            @Override
            public void run() {
                Activity act = getActivity();
                // Skipped when the activity is gone or finishing.
                if (act == null || act.isFinishing()) {
                    return;
                }
                Intent intent = new Intent(act, OfflineExplainActivity.class);
                intent.putExtra("bookid", bookId);
                intent.putExtra("itemid", itemId);
                act.startActivity(intent);
            }

        });
    }

    @Override
    @JavascriptInterface
    public void openImage(final String localUrl) {
        if (localUrl == null || isRepeatClick(localUrl)) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Without a book id there is no folder to resolve against, so nothing opens.
                if (bookId != null) {
                    FullScreenImageDialog fullScreen =
                            new FullScreenImageDialog(getActivity());
                    File bookPath =
                            new File(FileUtils2.downloadPath,
                                    "downloadBook/" + bookId);
                    // Drops the first two characters, turning ./bookimages/a.png into
                    // bookimages/a.png under downloadBook/<bookId>.
                    String localImg = localUrl.substring(2);
                    File fileName = new File(bookPath, localImg);
                    String path;
                    try {
                        // Canonical paths resolve .. segments and links. A path that lands outside
                        // the book folder, such as ../other/x.png, returns without showing
                        // anything.
                        String basePath = bookPath.getCanonicalPath() + File.separator;
                        path = fileName.getCanonicalPath();
                        if (!path.startsWith(basePath)) {
                            return;
                        }
                    } catch (IOException e) {
                        AppUtils.logException(e);
                        return;
                    }
                    Bitmap bitmap = AppUtils.fromFile(path);
                    fullScreen.loadBitmap(bitmap);
                }
            }
        });
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

}
