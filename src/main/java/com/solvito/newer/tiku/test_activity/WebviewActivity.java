/*
 * Puts the WebView layout under the base title bar, then loads the Url extra with JavaScript
 * enabled.
 */
package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvito.newer.tiku.BaseFragmentActivity;
import com.solvito.shiyeDW.R;

/** Shows a web page (extra Url) under the title bar (extra Title). */
public class WebviewActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_webview);
        setTitle(getIntent().getStringExtra("Title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("Url"));
    }
}
