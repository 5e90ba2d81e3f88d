/*
 * Shows an about screen that fills a title bar and a version label from the installed package,
 * then routes clicks on four rows to a version check or to in-app web pages. onCreate binds the
 * views and registers this activity as the single click listener for all of them, so onClick tells
 * the source apart by comparing the clicked view with the stored fields. The update check sends
 * the channel from manifest metadata and the version name with its dots removed. Any download link
 * that comes back is handed to whichever app handles a view intent.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tim.demo.version.CheckUpdateRequest;
import com.tencent.qcloud.tim.demo.version.VersionInfo;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.web.WebActivity;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AboutUsActivity extends BaseLightActivity implements View.OnClickListener {
    private static final String TAG = AboutUsActivity.class.getSimpleName();
    private TitleBarLayout mTitleBarLayout;
    private TextView mVersionTv;
    private View mUserProtocolLayout;
    private View mPrivacyPolicyLayout;
    private View mUpdateLayout;
    private View mChildPolicyLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mTitleBarLayout = findViewById(R.id.about_us_title_bar);
        mVersionTv = findViewById(R.id.about_us_version_tv);
        mUserProtocolLayout = findViewById(R.id.about_us_user_protocol_ll);
        mPrivacyPolicyLayout = findViewById(R.id.about_us_privacy_policy_ll);
        mUpdateLayout = findViewById(R.id.about_us_update_ll);
        mChildPolicyLayout = findViewById(R.id.about_us_child_policy_ll);
        mUserProtocolLayout.setOnClickListener(this);
        mPrivacyPolicyLayout.setOnClickListener(this);
        mUpdateLayout.setOnClickListener(this);
        mChildPolicyLayout.setOnClickListener(this);
        // setupViews must run after the findViewById calls above, because it dereferences
        // mTitleBarLayout and mVersionTv right away.
        setupViews();
    }

    private void setupViews() {
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle(getResources().getString(R.string.about_us), ITitleBarLayout.Position.MIDDLE);
        // Back navigation also goes through onClick, which matches the title bar's left group and
        // finishes the activity.
        mTitleBarLayout.setOnLeftClickListener(this);
        String version = getVersion();
        // If the version name could not be read, getVersion returns an empty string and the label
        // shows only its prefix.
        mVersionTv.setText("版本号：" + version);
    }

    @Override
    public void onClick(View v) {
        // Identity comparison works because each view reference was stored once in onCreate; a
        // click from any other view falls through every branch and does nothing.
        if (v == mTitleBarLayout.getLeftGroup()) {
            finish();
        } else if (v == mUserProtocolLayout) {
            gotoServiceProtocol();
        } else if (v == mPrivacyPolicyLayout) {
            gotoPrivateProtocol();
        } else if (v == mUpdateLayout) {
            checkUpdate();
        } else if (v == mChildPolicyLayout) {
            gotoChildProtocol();
        }
    }

    private void checkUpdate() {
        // The version is sent as digits only, e.g. a versionName of 5.1.2 goes out as 512,
        // together with the CHANNEL metadata value from getChannel.
        new CheckUpdateRequest(this, getChannel(), getVersion().replace(".", "")).schedule(true, new RequestListener<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo versionInfo) {
                // A null or empty url in the response means no newer build and only shows a toast.
                // Otherwise the link is opened with a plain ACTION_VIEW intent, which leaves the
                // choice of handling app to the system.
                if (TextUtils.isEmpty(versionInfo.url)) {
                    ToastUtil.toastLongMessage("当前已经是最新版本");
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(versionInfo.url);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A failure only produces a toast with the exception message; no retry or state
                // change follows.
                ToastUtil.toastLongMessage(e.getMessage());
            }
        });
    }


    private void gotoServiceProtocol() {
        // Each policy row opens WebActivity, which receives the page address through the "url"
        // extra.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://www.demoapp.example/userProtocol.html");
        startActivity(intent);
    }

    private void gotoPrivateProtocol() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://www.policyhost.example/features.html");
        startActivity(intent);
    }

    private void gotoChildProtocol() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://www.policyhost.example/childProtocol.html");
        startActivity(intent);
    }


    private void startWebUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Returns this package's versionName. Any exception from the lookup is swallowed, so callers
     * never see an error, only the empty-string fallback.
     */
    public String getVersion() {
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Scans the installed APK's zip entries for the first name that contains META-INF/channel_ and
     * returns the rest of that name, e.g. an entry META-INF/channel_store1 yields store1. The
     * default is kept if no entry matches or the file cannot be opened.
     */
    private String getChannelNameFromMETA() {
        String channel = "demoapp";
        String apkPath = getApplicationInfo().sourceDir;
        ZipFile zipfile = null;

        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();

            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                if (entryName.contains("META-INF/channel_")) {
                    channel = entryName.replace("META-INF/channel_", "");
                    break;
                }
            }
        } catch (IOException e) {
            DemoLog.e(TAG, e.getMessage());
        } finally {
            // Closing in finally releases the APK file handle whether the scan found a match,
            // found none, or failed with an IOException.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    DemoLog.e(TAG, e.getMessage());
                }
            }
        }

        return channel;
    }

    /**
     * Reads the CHANNEL string from the application's manifest metadata; the result stays empty
     * when the package has no metadata bundle or the lookup throws. This is the value checkUpdate
     * sends, not the one read from the APK entries.
     */
    private String getChannel() {
        String channel = "";
        try {
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                channel = info.metaData.getString("CHANNEL");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

}
