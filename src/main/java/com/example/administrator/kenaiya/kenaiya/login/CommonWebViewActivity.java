/*
 * Shows either an HTML string or a web page, chosen by the boolean "isText" extra, under a title
 * taken from the "title" extra. In text mode the "content" extra is rendered with default settings
 * and no clients. Otherwise the "url" extra is loaded with JavaScript, zoom, DOM storage and wide
 * viewport on; a chrome client drives mProgressBar, and a view client keeps every clicked link
 * inside this WebView. The back key walks the WebView history before closing the screen.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;

public class CommonWebViewActivity extends BaseActivity {
    /**
     * Intent extra keys for callers; the text-mode flag uses the literal key "isText" instead.
     */
    public static final String COMMON_WEB_TITLE = "title";
    public static final String COMMON_WEB_CONTENT = "content";
    public static final String COMMON_WEB_URL = "url";
    @InjectView(R.id.mWebView)
    WebView mWebView;
    @InjectView(R.id.common_text)
    TextView common_text;
    @InjectView(R.id.head_title)
    TextView head_title;
    private String url = null;
    private String content = null;
    private boolean isText = false;
    @InjectView(R.id.mProgressBar)
    ProgressBar mProgressBar;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history calls goBack and consumes the key. Back without history calls finish
        // and then falls through to super as well; other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        isText = getIntent().getBooleanExtra("isText", false);
        ButterKnife.inject(this);
        // Cache and history are cleared before any load, so canGoBack stays false until the user
        // navigates within this screen.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        url = getIntent().getStringExtra(COMMON_WEB_URL);
        // Without a "title" extra, head_title keeps the text set in the layout.
        if (getIntent().getStringExtra(COMMON_WEB_TITLE) != null) {
            head_title.setText(getIntent().getStringExtra(COMMON_WEB_TITLE));
        }

        if (isText) {
            content = getIntent().getStringExtra(COMMON_WEB_CONTENT);
            // With a null base URL the content loads as about:blank, so relative links in it do
            // not resolve against any site.
            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {
            mWebView.getSettings().setJavaScriptEnabled(true);  //设置WebView属性,运行执行js脚本
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setLoadsImagesAutomatically(true);
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    System.out.println("onTouch============");
                    // Returning false leaves the touch to the WebView, so scrolling and zoom still
                    // work.
                    return false;
                }
            });
            mWebView.loadUrl(url);

            mWebView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is hidden. Any lower value shows it again if hidden and sets
                    // its progress, so each new page load brings the bar back.
                    if (newProgress == 100) {
                        if (null != mProgressBar) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    } else {
                        if (null != mProgressBar && View.GONE == mProgressBar.getVisibility()) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }

                        if (null != mProgressBar) {
                            mProgressBar.setProgress(newProgress);
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Log.d("WebTrace", "开始加载");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.d("WebTrace", "加载结束");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("WebTrace", "Url：" + url);
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    @Override
    protected void initData() {

    }
}
