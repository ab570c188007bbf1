/*
 * Opens the "url" intent extra in a WebView with JavaScript and DOM storage on. A plain
 * WebViewClient keeps link navigation inside this WebView instead of handing it to a browser, and
 * that in-view history is what onKeyDown walks back through.
 */
package com.example.administrator.kenaiya.kenaiya.technology;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;

/**
 * 文章详情: shows the page at the "url" extra.
 */
public class TechnologyActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_technology;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.mWebView);
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("文章详情");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the pages visited inside the WebView; only when there is no history
        // left does the activity handle it and close normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
