/*
 * Hosts a single WebView set up for wide viewport, overview mode, zoom controls and JavaScript,
 * and loads the intent's data URL and then the bundled help page from assets.
 */
package ir.norrera.bookm27;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Web extends Activity {

    WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        mWebView = findViewById(R.id.webView11);
        mWebView.getSettings().setUseWideViewPort(true);
        // A plain WebViewClient keeps link navigation inside this view rather than handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());

        mWebView.loadUrl(getIntent().getDataString());

        mWebView.getSettings().setBuiltInZoomControls(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);


        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl("file:///android_asset/html/help/help.html");

    }
}
