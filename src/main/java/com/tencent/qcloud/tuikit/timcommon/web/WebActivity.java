package com.tencent.qcloud.tuikit.timcommon.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.databinding.ActivityWebBinding;

/**
 * Shows the page at the "url" extra. A page that is done navigates to an address ending in
 * DONE_PATH; the screen then closes with RESULT_OK, which a gotoWebForResult caller receives.
 */
public class WebActivity extends BaseLightActivity {
    public static final String DONE_PATH = "/page/done";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWebBinding binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains(DONE_PATH)) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
                return false;
            }
        });
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
