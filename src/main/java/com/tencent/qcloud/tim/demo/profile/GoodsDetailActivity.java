/*
 * Shows one goods item: its detail page in a WebView, its price, and a buy button that opens a
 * quantity dialog before passing the item and quantity to PayActivity. The GoodsInfo arrives as
 * the serializable "goods_info" extra sent by GoodsListAdapter. If that extra is absent, nothing
 * is loaded and the price keeps its layout text. The amount field is shared by the dialog's minus,
 * plus and text-entry handlers and is read when payment starts. It is reset to 1 on cancel and in
 * onPause once the dialog is closed, so each visit starts from one.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.alipay.PayActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

public class GoodsDetailActivity extends BaseLightActivity {

    private static String TAG = "GoodsDetailActivity.class";

    private WebView mWebview;

    private TextView mPriceTv;
    private TextView mBuyBtn;

    /**
     * Set once in initData, then read by the dialog and by gotoRechargePage.
     */
    private GoodsInfo mInfo;

    private TextView mTvAdd;
    private TextView mEvNum;
    private TextView mTvMins;

    /**
     * Quantity to buy. The minus button and the text watcher keep it at 1 or more; the plus button
     * has no upper limit.
     */
    private int amount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        initView();
        initData();
    }

    private void initView() {
        mWebview = findViewById(R.id.goods_webView);
        mPriceTv = findViewById(R.id.goods_detail_price_tv);
        mBuyBtn = findViewById(R.id.goods_detail_buy_btn);
        //声明WebSettings子类
        WebSettings webSettings = mWebview.getSettings();

        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBlockNetworkImage(false); //解决图片不显示
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存

        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        //缩放操作
        webSettings.setSupportZoom(false); //不支持缩放


        mWebview.setHorizontalScrollBarEnabled(false);//水平不显示滚动条


        //如果页面中链接，如果希望点击链接继续在当前browser中响应，
        //而不是新开Android的系统browser中响应该链接，必须覆盖webview的WebViewClient对象。
        mWebview.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("https://yingqiu.tv/")){
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Any certificate error stops the page load instead of letting it proceed.
                handler.cancel();
            }


        });

        mBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayDialog();
            }
        });
    }

    private void initData() {
        mInfo = (GoodsInfo) getIntent().getSerializableExtra("goods_info");
        if (mInfo == null) {
            return;
        }
        // price is an int, so the text appends ".0" to it; a price of 25 shows as ￥25.0.
        mPriceTv.setText("￥" + mInfo.price + ".0");
        loadUrl(mInfo.detailUrl);
    }

    private void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebview.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // 返回的时候，如果是 web 页面，支持返回上一页
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            finish();
        }
    }

    private void showPayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                com.mengyuqianfang.jingbao.R.style.CommonDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_detail, null);
        AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);// 点击外部不取消
        dialog.setCancelable(false);//设置按返回键不能退出
        dialog.show();
        //防止手动调整弹出Dialog 宽高导致样式变形；
        //获取对话框当前的参数值
        Window              window = dialog.getWindow();
        // Replacing the window content after show() means the view inflated for setView is no
        // longer displayed. Every lookup below therefore goes through window, so it finds the
        // copies actually on screen.
        window.setContentView(R.layout.dialog_goods_detail);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;    //宽度设置铺满全屏
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;    //高度设置为WRAP_CONTENT
        params.gravity = Gravity.CENTER;    //设置Dialog居中显示
        window.setAttributes(params);

        ImageView goodsImg = window.findViewById(R.id.goods_img_iv);
        // Loads the item image at 64dp converted to pixels.
        GlideEngine.loadImageWithSize(goodsImg, mInfo.image, ScreenUtil.dip2px(64));
        TextView title = window.findViewById(R.id.goods_title_tv);
        title.setText(mInfo.title);
        TextView price = window.findViewById(R.id.goods_price_tv);
        price.setText("￥" + mInfo.price + ".0");

        mTvMins = window.findViewById(R.id.tv_minus);
        mTvMins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 1 the minus button only shows a warning. Values below 1 do not reach here,
                // because the text watcher clamps them.
                if (amount == 1) {
                    ToastUtil.toastShortMessage("数量最少是1！");
                } else if (amount > 1) {
                    amount--;
                    mEvNum.setText(amount + "");
                }
            }
        });

        mTvAdd = window.findViewById(R.id.tv_add);
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount++;
                mEvNum.setText(amount + "");
            }
        });
        // mEvNum is assigned after the minus and plus listeners are set. Those listeners only run
        // on a click, and by then it has been assigned.
        mEvNum = window.findViewById(R.id.ed_num);
        mEvNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Typed text sets amount directly. For example, "0" or "-3" becomes 1. An
                    // empty or non-numeric entry is only logged and leaves amount at its previous
                    // value. The clamp does not rewrite the field, so the field can show a number
                    // other than amount.
                    amount = Integer.parseInt(editable.toString());
                    if (amount < 1) {
                        amount = 1;
                    }
                } catch (NumberFormatException e) {
                    Log.e("MainActivity", "无法将输入转换为整数", e);
                }
            }
        });


        TextView cancel = window.findViewById(R.id.goods_cancel_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling discards the chosen quantity, so the next dialog starts counting from
                // 1.
                amount = 1;
                dialog.dismiss();
            }
        });
        TextView pay = window.findViewById(R.id.goods_pay_tv);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed first, then PayActivity is started with the amount that
                // is current at this moment.
                gotoRechargePage();
            }
        });
    }

    private void gotoRechargePage() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("goods_info", mInfo);
        intent.putExtra("amount", amount);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs when PayActivity comes to the front, after gotoRechargePage has already put
        // the amount into the intent, so the reset does not change the purchase in progress. While
        // the dialog still shows its number, leaving the app briefly keeps the amount.
        if (mEvNum == null || !mEvNum.isShown()) {
            amount = 1;
        }
        Log.e(TAG, "onPause: ");
    }
}
