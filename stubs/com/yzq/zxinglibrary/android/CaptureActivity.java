/*
 * A plain stand-in for the camera QR-code scanner of the zxing library, which can't be had here:
 * there is no camera to scan with, so the screen closes at once and returns no scan (RESULT_CANCELED).
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
