package com.tencent.qcloud.tim.demo.main;

import android.os.Bundle;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

/**
 * The main screen a logged-in user reaches.
 */
public class MainActivity extends BaseLightActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
    }
}
