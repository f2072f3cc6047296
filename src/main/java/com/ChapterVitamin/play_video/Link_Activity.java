/*
 * Shows one web page in a WebView under a title; the "url" and "name" extras win, and the
 * "meterial_utility" extra only fills whichever of them is empty or missing.
 */
package com.ChapterVitamin.play_video;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.MeterialUtility;

/**
 * Shows a web page: the "url" extra, or the URL of the "meterial_utility" extra, titled by "name"
 * or the material's title.
 */
public class Link_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        MeterialUtility meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        if (meterialUtility != null) {
            // An empty url falls back to the material's media file URL, not just a null one; the
            // name below falls back to the material's title the same way.
            if (TextUtils.isEmpty(url))
                url = meterialUtility.getMaterial_media_file_url();
            if (TextUtils.isEmpty(name))
                name = meterialUtility.getTitle();
        }
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links tapped in the page load in this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // When neither source gives a URL, the WebView stays blank.
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }
}
