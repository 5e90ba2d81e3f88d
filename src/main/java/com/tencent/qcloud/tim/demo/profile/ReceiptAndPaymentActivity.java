/*
 * Receive-and-pay screen that shows the user's id as a QR code and offers a transfer button. On
 * creation it reads userId from a private shared-preferences file and renders it through ZXing
 * into a square bitmap of qrCodeSize pixels. The transfer button starts the activity named
 * "AddMoreActivity" through TUIUtils, passing a bundle. The scan path requests a permission and
 * then opens the ZXing CaptureActivity with a config. Returned results arrive in onActivityResult,
 * which shows the decoded text in a toast or asks for a clearer code.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.imsdk.common.IMLog;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.utils.TUIUtils;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.util.PermissionHelper;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 这是收付款界面
 */
public class ReceiptAndPaymentActivity extends BaseLightActivity implements View.OnClickListener {
    private static final String TAG = ReceiptAndPaymentActivity.class.getSimpleName();
    private TitleBarLayout mTitleBarLayout;
    private TextView mTvTransfer;
    private ImageView mImgQRCode;

    /**
     * This single value sets both the bitmap and the bit-matrix edge, so 500 means a 500×500 image
     * filled by 250,000 setPixel calls.
     */
    int qrCodeSize = 500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    private void initActivity() {
        setContentView(R.layout.activity_transfer_interface);
        mTitleBarLayout = findViewById(R.id.set_teansfer_bar);
        mTvTransfer = findViewById(R.id.tv_transfer);
        mImgQRCode = findViewById(R.id.img_qrcode);
        mTvTransfer.setOnClickListener(this);

        SharedPreferences sharedPreferences = TUIConfig.getAppContext().getSharedPreferences("sp_jingchat_common", Context.MODE_PRIVATE);
        // When the key is missing, the literal default "userId" is what gets encoded into the QR
        // code.
        String userId = sharedPreferences.getString("userId", "userId");
        IMLog.e(TAG, "用户ID是：" + userId);
        // The QR code is generated synchronously on the main thread inside onCreate, before the
        // title bar is set up.
        Bitmap qrCodeBitmap = generateQRCodeBitmap(userId, qrCodeSize);
        mImgQRCode.setImageBitmap(qrCodeBitmap);

        initActionBar();
    }

    private void initActionBar() {
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle(getResources().getString(R.string.receipts_or_payments), ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish is requested here, and the event is still passed on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBarLayout.getLeftGroup()) { // 退出按钮点击
            finish();
        } else if (v == mTvTransfer) { //点击转账按钮
            Bundle bundle = new Bundle();
            // The bundle marks the transfer as not a group one; the target activity is resolved by
            // name through TUIUtils.
            bundle.putBoolean("isGroup", false);
            bundle.putString("zhuanzhang", "转账");
            TUIUtils.startActivity("AddMoreActivity", bundle);
        }
    }

    private void ClickPermission() {
        // Only a granted permission opens the scanner; a denial is logged and nothing else
        // happens.
        PermissionHelper.requestPermission(PermissionHelper.PERMISSION_CAMERA, new PermissionHelper.PermissionCallback() {

            @Override
            public void onGranted() {
                ClickScanCode();
            }

            @Override
            public void onDenied() {
                TUIChatLog.i(TAG, "startCapture checkPermission failed");
            }
        });
    }

    private void ClickScanCode() {
        Intent intent = new Intent(this, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        // The album entry is hidden and the back button is shown; CaptureActivity receives the
        // config as the "zxingConfig" extra.
        config.setShowAlbum(false); //是否显示相册
        config.setShowBack(true);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 100866);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 处理二维码扫描结果
         */
        if (resultCode == 10086) {
            // A null data intent is ignored, so no toast appears.
            if (null != data) {
                //处理扫描结果（在界面上显示）
                String codedContent = data.getStringExtra("codedContent");
                // A result counts as usable when it is non-null and lacks the failure marker;
                // otherwise the user is asked for a clear code, and on Android 11 and later the
                // all-files-access settings screen is opened.
                if ((codedContent != null) && !codedContent.contains("失败")) { //扫描的结果可用
                    ToastUtil.toastShortMessage("扫描结果:" + codedContent);
                } else {
                    ToastUtil.toastShortMessage("请提供真实，清晰，完整的条码");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //安卓11的存储权限适配，跳转设置存储权限页面
                        startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                    }
                }
            }
        }
    }

    private Bitmap generateQRCodeBitmap(String content, int size) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        // The bitmap is created before the try block, so a WriterException still returns a blank
        // bitmap of the requested size instead of null.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // The UTF-8 hint lets ids with non-ASCII characters be encoded correctly.
            hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());

            // Asking for a matrix of the same size as the bitmap lets every matrix cell map
            // one-to-one to a pixel in the loop below.
            BitMatrix bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, size, size, hints);

            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    // Set cells are drawn black and all others white, which overwrites every pixel
                    // of the bitmap.
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
