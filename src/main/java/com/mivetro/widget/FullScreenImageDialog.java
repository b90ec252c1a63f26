/*
 * Shows content in a full-screen, cancelable dialog. loadBitmap puts a bitmap into a zoomable
 * image view, loadH5 renders an HTML string in a WebView, and loadURL loads a page in one. Each
 * load inflates a new layout, makes its back control dismiss the dialog, sets it as the content
 * view and shows the dialog. Any error on the way is logged, and the dialog is not shown. Both web
 * paths share configureWebView, which also closes the dialog when the user taps the page without
 * dragging.
 */
package com.mivetro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.util.AppUtils;

/**
 * 全屏显示图片或网页的对话框
 */
public class FullScreenImageDialog extends Dialog {

    //绑定返回按钮事件
    private void bindBackButton(View view){
        // Expects the layout to contain both the back button and its label. If either is absent a
        // call on null throws, and the load methods catch and log it.
        ImageButton imageButton = (ImageButton)view.findViewById(R.id.dialog_back_ImageButton);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView textView = (TextView)view.findViewById(R.id.dialog_back_TextView);
        textView.setText("全屏查看");
    }
    /**
     * Inflates with no parent. The declared Throwable is why each load method wraps its work in
     * try/catch.
     */
    public View findView(int layout) throws Throwable {
        return LayoutInflater.from(getContext()).inflate(layout, null);
    }
    /**
     * 加载图片进来
     */
    public void loadBitmap(Bitmap bitmap) {
        try {
            View v = findView(R.layout.atlas_dialog_imageview);
            ZoomImageView zoomImageView = (ZoomImageView) v.findViewById(R.id.atlas_dialog_ImageView);
            zoomImageView.setImageBitmap(bitmap);
            // The back id is read as an ImageView here, which an ImageButton also satisfies. This
            // path sets no title text.
            ImageView back = (ImageView) v.findViewById(R.id.dialog_back_ImageButton);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setContentView(v);
            show();
        }catch (Throwable e){
            AppUtils.logException(e);
        }
    }

    /**
     * 用WebView 加载HTML内容
     *
     * @param content HTML内容
     */
    public void loadH5(String content) {
        try {
            View v = findView(R.layout.dialog_imageview);
            WebView webView = (WebView) v.findViewById(R.id.dialog_back_webView);
            configureWebView(webView);
            bindBackButton(v);
            // With a null base URL, relative links inside the HTML have no page address to resolve
            // against.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            setContentView(v);
            // show() runs only when the dialog still has a context.
            if (null != getContext()) {
                show();
            }
        }catch (Throwable e){
            AppUtils.logException(e);
        }
    }

    public void loadURL(String url) {
        try {
            View v = findView(R.layout.dialog_imageview);
            WebView webView = (WebView) v.findViewById(R.id.dialog_back_webView);
            configureWebView(webView);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true keeps navigation inside this WebView. A non-empty URL is
                    // loaded here, and an empty one is dropped.
                    if (null != view && AppUtils.notEmpty(url)) view.loadUrl(url);
                    return true;
                }
            });
            bindBackButton(v);
            webView.loadUrl(url);
            setContentView(v);

            if (null != getContext()) {
                show();
            }
        }catch (Throwable e){
            AppUtils.logException(e);
        }
    }

    /**
     * WebView参数配置
     * @param webView Web对象
     */
    private void configureWebView(WebView webView){
        webView.getSettings().setBuiltInZoomControls(true);//开启缩放控件
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // These two settings exist from API 16, so they are set only above SDK 15. They keep
        // scripts in file URLs from reaching other origins or other files.
        if (android.os.Build.VERSION.SDK_INT > 15) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);//file URL 中的脚本不可跨源访问
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // 单击（按下后未移动即抬起）时关闭对话框
        webView.setOnTouchListener(new View.OnTouchListener() {
            public static final int STATE_IDLE = 0;
            public static final int STATE_DOWN = 1;
            public static final int STATE_MOVE = 2;
            public static final int STATE_INVALID = 3;
            // Tracks one gesture. A first press moves IDLE to DOWN, and motion moves DOWN or MOVE
            // to MOVE. Any other sequence becomes INVALID until UP or CANCEL resets it to IDLE.
            private int state = STATE_IDLE;//默认状态

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (state == STATE_IDLE) {
                            state = STATE_DOWN;
                        } else {
                            state = STATE_INVALID;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (state == STATE_DOWN || state == STATE_MOVE) {
                            state = STATE_MOVE;
                        } else {
                            state = STATE_INVALID;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // A press that never moved counts as a tap and closes the dialog; after a
                        // drag or a multi-finger gesture the state is only reset.
                        if (state == STATE_DOWN) {
                            state = STATE_IDLE;
                            dismiss();
                        } else if (state == STATE_MOVE) {
                            state = STATE_IDLE;
                        } else {
                            state = STATE_IDLE;
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        state = STATE_IDLE;
                        break;

                    default:
                        // Any other action, such as a second finger going down, marks the gesture
                        // invalid, so its UP does not dismiss.
                        state = STATE_INVALID;
                        break;
                }
                // Returning false leaves every event to the WebView, so scrolling and zooming
                // still work.
                return false;
            }
        });
    }

    public FullScreenImageDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setCancelable(true);
    }
}
