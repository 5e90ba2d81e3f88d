package com.tencent.qcloud.tuikit.timcommon.component.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tuikit.timcommon.web.WebActivity;

/**
 * Base of the app's screens, with the way to open a page of the server in WebActivity.
 */
public class BaseLightActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void gotoWeb(String url) {
        startActivity(webIntent(url));
    }

    protected void gotoWebForResult(String url, int requestCode) {
        startActivityForResult(webIntent(url), requestCode);
    }

    private Intent webIntent(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        return intent;
    }
}
