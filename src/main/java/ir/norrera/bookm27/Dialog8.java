package ir.norrera.bookm27;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Push dialog showing the web page at s1.
 */
public class Dialog8 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web);

        WebView webView = findViewById(R.id.dialog_web);
        // A plain WebViewClient keeps links tapped in the page inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(pageKey()));
    }

    /**
     * Name of the extra holding the page address.
     */
    protected String pageKey() {
        // Dialog9 keeps this key; Dialog20 and Dialog21 override it.
        return "s1";
    }
}
