/*
 * Lets the user photograph the front and back of an ID card, crop each shot, upload it, and then
 * submit both returned URLs together. Tapping an image view records the side in mCurrentIndex and
 * opens the camera, writing to a new temp file once permissions are granted. onActivityResult then
 * passes the camera result to a crop intent, and the crop result to UploadIdcardFileRequest. On
 * upload success, the returned string becomes mFrontUrl or mBackUrl, and the temp file is shown in
 * the matching view. mTempFile is state shared across these steps: each capture replaces it, so
 * crop, upload and preview all use the latest photo.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.util.FileProvider;
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

import java.io.File;
import java.util.UUID;

public class UploadIdcardActivity extends BaseLightActivity implements View.OnClickListener{

    private static final String TAG = "UpdateIdcardActivity";
    /**
     * Request codes let onActivityResult tell returning activities apart; only the capture and
     * crop codes are acted on there.
     */
    private static final int REQUEST_CODE_PHOTO = 111;
    private static final int REQUEST_CODE_CAPTURE = 112;
    public static final int REQUEST_CODE_CROP = 222;
    private static final int REQ_STORAGE_PERMISSION = 123;

    private TitleBarLayout mTitleBarLayout;
    private ImageView mFrontIv;
    private ImageView mBackIv;
    private TextView mUploadTv;
    /**
     * Camera output, later overwritten in place by the crop and then uploaded and decoded for the
     * preview.
     */
    private File mTempFile;
    /**
     * Pixel sizes sent to the crop activity as outputX and outputY.
     */
    private int mWidth, mHeight;

    private String mFrontUrl;
    private String mBackUrl;

    /**
     * -1 until a side is tapped, then 0 for front and 1 for back; with -1 an upload result matches
     * neither branch and is dropped.
     */
    private int mCurrentIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_idcard);
        initView();
        initActionBar();
    }

    private void initView() {
        mTitleBarLayout = findViewById(R.id.idcard_title_bar);
        mFrontIv = findViewById(R.id.idcard_front_iv);
        mBackIv = findViewById(R.id.idcard_back_iv);
        mUploadTv = findViewById(R.id.idcard_upload_tv);

        mFrontIv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mUploadTv.setOnClickListener(this);

        mWidth = ScreenUtil.dip2px(250);
        mHeight = ScreenUtil.dip2px(170);
    }

    private void initActionBar() {
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("上传身份证", ITitleBarLayout.Position.MIDDLE);
        // onClick finishes only when the view it receives is the title bar's left group.
        mTitleBarLayout.setOnLeftClickListener(this);
    }

    private void selectFile() {

        // Returns while the permission dialog is up; onRequestPermissionsResult resumes with
        // capturePhoto, not with this method.
        if (!checkStoragePermission()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The wildcard type is narrowed to images by EXTRA_MIME_TYPES.
        intent.setType("*/*");
        String[] mimeTypes = {"image/*"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    private void capturePhoto() {
        if (!checkStoragePermission()) {
            return;
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no installed app handles image capture, so the toast
        // replaces the launch.
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            Uri uri;
            // A random file name per capture keeps earlier shots from being overwritten; the
            // camera writes the full image to the EXTRA_OUTPUT Uri instead of returning a
            // thumbnail.
            mTempFile = FileUtil.createFile(UUID.randomUUID() + ".jpg");
            uri = FileProvider.getUriForFile(this, "com.mengyuqianfang.jingbao.timcommon.fileprovider", mTempFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(captureIntent, REQUEST_CODE_CAPTURE);
        } else {
            ToastUtil.toastShortMessage("没有检测到相机");
        }
    }

    public void startPhotoZoom() {
        try {
            // The crop source Uri uses an authority built from the app's package name, so the crop
            // app can read the file through the provider.
            Uri imageContentUri = FileProvider.getUriForFile(TUIConfig.getAppContext(),
                    TUIConfig.getAppContext().getApplicationInfo().packageName + ".timcommon.fileprovider", mTempFile);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageContentUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", mWidth);
            intent.putExtra("outputY", mHeight);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("noFaceDetection", true);
            // Read and write grants let the crop activity open the content Uri; they are added
            // only above API level M.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            // With return-data false, the crop writes to EXTRA_OUTPUT, here the same temp file, so
            // the cropped image replaces the captured one.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_CODE_CROP);
        } catch (Exception e) {
            ToastUtil.toastShortMessage(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving both URLs as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Camera result leads to crop, and crop result leads to upload; the crop's own RESULT_OK
        // is what triggers the upload.
        if (requestCode == REQUEST_CODE_CAPTURE) {
            startPhotoZoom();
        } else if (requestCode == REQUEST_CODE_CROP){
            if (mTempFile != null) {
                uploadFile(mTempFile.getPath());
            }
        }
    }

    private void uploadFile(final String path) {
        System.out.println("############" + mTempFile.length());
        new UploadIdcardFileRequest(this, mTempFile).schedule(true, new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                // optString gives an empty string when the response lacks the field, so such a
                // response changes nothing and shows no message.
                if (!TextUtils.isEmpty(data)) {
                    if (mCurrentIndex == 0) {
                        mFrontUrl = data;
                        // The preview is set only after the upload succeeds, so a shown image
                        // always has a stored URL.
                        setBitmap(mFrontIv);
                    } else if (mCurrentIndex == 1) {
                        mBackUrl = data;
                        setBitmap(mBackIv);
                    }
                }

            }

            @Override
            public void onFailed(Throwable throwable) {
                // On failure the side keeps any earlier URL and preview.
                ToastUtil.toastLongMessage(throwable.getMessage());
            }
        });
    }

    private void setBitmap(ImageView imageView) {
        if (mTempFile == null) {
            return ;
        }
        // decodeFile returns null for a missing or undecodable file, and then the view is left
        // unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(mTempFile.getAbsolutePath());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBarLayout.getLeftGroup()) {
            finish();
        } else if (v == mFrontIv) {
            // The side is recorded before capturePhoto so it survives a permission round trip that
            // ends in capturePhoto again.
            mCurrentIndex = 0;
            capturePhoto();
        } else if (v == mBackIv) {
            mCurrentIndex = 1;
            capturePhoto();
        } else if (v == mUploadTv) {
            doUpload();
        }
    }

    private void doUpload() {
        // Both sides must have uploaded successfully before anything is sent; otherwise a toast is
        // shown.
        if (TextUtils.isEmpty(mFrontUrl)
                ||TextUtils.isEmpty(mBackUrl)) {
            ToastUtil.toastShortMessage("请确认人像面和国徽面都已选择");
            return;
        }

        new SupplyCardPicRequest(this, "", "", mFrontUrl, mBackUrl).schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                ToastUtil.toastShortMessage("上传成功");
                // RESULT_OK tells the launching screen that both images were submitted.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(Throwable throwable) {
                ToastUtil.toastShortMessage(throwable.getMessage());
            }
        });
    }

    private boolean checkStoragePermission() {
        // Runtime checks apply only from API level M; on earlier versions the permissions count as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the three is missing, all three are requested in one dialog.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQ_STORAGE_PERMISSION);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_STORAGE_PERMISSION) {
            // Any denial stops the flow. An empty grantResults array, as when the request is
            // interrupted, passes the loop and reaches capturePhoto.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            capturePhoto();
        }
    }
}
