package com.selrofen.feel.ui.webview;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.selrofen.feel.R;
import com.selrofen.feel.ui.base.BaseActivity;

/**
 * Shows a help text: extra "title" in the toolbar, extra "content" (HTML) in a web view. The back
 * arrow closes it.
 */
public class WebviewActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String content = getIntent().getStringExtra(EXTRA_CONTENT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title != null ? title : "");
        toolbar.setNavigationOnClickListener(v -> finish());

        // loadDataWithBaseURL rather than loadData: the HTML is taken as is, so '#' and '%' in the
        // text need no encoding.
        WebView webView = findViewById(R.id.webview);
        webView.loadDataWithBaseURL(null, content != null ? content : "", "text/html", "UTF-8", null);
    }
}
