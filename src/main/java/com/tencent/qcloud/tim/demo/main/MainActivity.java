/*
 * Opens the main screen: after the base activity is created, it sets the main layout and fills
 * that layout's container with a new ProfileNewFragment.
 */
package com.tencent.qcloud.tim.demo.main;

import android.os.Bundle;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.profile.ProfileNewFragment;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

/**
 * The main screen a logged-in user reaches; it shows the profile tab.
 */
public class MainActivity extends BaseLightActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // replace drops any fragment already in the container, so a recreated activity also ends
        // up with a fresh ProfileNewFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new ProfileNewFragment()).commit();
    }
}
