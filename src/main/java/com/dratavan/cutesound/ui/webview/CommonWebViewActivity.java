/*
 * Builds a WebView in code, enables JavaScript and keeps navigation inside the view by giving it a
 * plain WebViewClient. The Chrome client copies each page's title into the activity title. The
 * address comes only from the "url" extra that start puts in the intent.
 */
package com.dratavan.cutesound.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * Shows the web page of the extra "url", titled by the page.
 */
public class CommonWebViewActivity extends BaseActivity {

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, following a link would hand the page to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
