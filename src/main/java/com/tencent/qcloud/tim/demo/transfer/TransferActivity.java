/*
 * Lets the user send money, with an optional note, to one contact passed in the intent as userId,
 * userHead and userName. On start it shows the contact and fetches the available balance, which
 * doTransfer later checks the entered amount against. Confirming runs a chain of steps: the
 * user-information dialog, then a transfer-token request, then the transfer request, whose
 * returned page URL is opened for a result. When that page returns RESULT_OK, the activity
 * finishes and passes back the transfer code, amount and note. mInfo and availableBalance hold the
 * state shared across these asynchronous steps.
 */
package com.tencent.qcloud.tim.demo.transfer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.BalanceInfo;
import com.tencent.qcloud.tim.demo.profile.GetBalanceInfoRequest;
import com.tencent.qcloud.tim.demo.profile.GetTransferTokenRequest;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.PasswordEditText;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.util.DialogUtil;
import com.tencent.qcloud.tuikit.timcommon.util.StringUtil;

public class TransferActivity extends BaseLightActivity implements View.OnClickListener {
    private static final String TAG         = "TransferActivity";
    /**
     * Request code that links the result in onActivityResult to the page opened by transfer.
     */
    private static final int    REQ_TRANSFER = 333;

    private ImageView mBackIv;

    private ShadeImageView mUserHeadIv;
    private TextView       mUserNameTv;
    private TextView       mAvailableTv;

    private EditText mAmountEt;
    private TextView mAddNoteTv;
    private TextView mNoteInfoTv;
    private TextView mModifyNoteTv;
    private TextView mConfirmTv;


    /**
     * Holds the last transfer response until the web page reports back, with amount and note
     * filled in locally.
     */
    private TransferInfo mInfo;
    private String       mUserId;
    private String       mUserHead;
    private String       mUserName;

    /**
     * Balance from the server; it stays 0 until getBalance succeeds, so before then any positive
     * amount is refused.
     */
    private double availableBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window bar colour calls used here need API 21 (LOLLIPOP), which is why the version
        // check is there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.app_color_EEEEEE));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.app_color_EEEEEE));
            //设置状态栏字体颜色和图标颜色为黑色
            int decorViewFlags = getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(decorViewFlags);
        }
        // Views must be bound before initData runs, because it writes to them and starts the
        // balance request.
        initActivity();
        initData();
    }

    private void initActivity() {
        setContentView(R.layout.activity_transfer);
        mBackIv = findViewById(R.id.transfer_back_iv);
        mUserHeadIv = findViewById(R.id.transfer_user_icon);
        mUserNameTv = findViewById(R.id.transfer_user_name_tv);
        mAvailableTv = findViewById(R.id.transfer_available_tv);
        mAmountEt = findViewById(R.id.transfer_amount_et);
        mAddNoteTv = findViewById(R.id.transfer_add_note_tv);
        mNoteInfoTv = findViewById(R.id.transfer_info_tv);
        mModifyNoteTv = findViewById(R.id.transfer_modify_note_tv);
        mConfirmTv = findViewById(R.id.transfer_btn_tv);

        mBackIv.setOnClickListener(this);
        mAddNoteTv.setOnClickListener(this);
        mModifyNoteTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
    }

    private void initData() {
        mUserId = getIntent().getStringExtra("userId");
        mUserHead = getIntent().getStringExtra("userHead");
        mUserName = getIntent().getStringExtra("userName");

        int radius = getResources().getDimensionPixelSize(R.dimen.demo_profile_face_radius);
        GlideEngine.loadUserIcon(mUserHeadIv, mUserHead, radius);

        // Falls back to the user ID when no display name was passed; for example, an empty
        // userName shows userId.
        String displayName = TextUtils.isEmpty(mUserName) ? mUserId : mUserName;
        mUserNameTv.setText(displayName);

        getBalance();
    }

    private void getBalance() {
        GetBalanceInfoRequest request = new GetBalanceInfoRequest(this);
        request.schedule(false, new RequestListener<BalanceInfo>() {
            @Override
            public void onSuccess(BalanceInfo result) {
                // A null result leaves the balance and its label unchanged, and a failed request
                // is ignored the same way.
                if(result != null) {
                    availableBalance = result.availableBalance;
                    mAvailableTv.setText("" + result.availableBalance);
                }
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    private void getTransferToken(String amount) {
        // A token is fetched for each transfer and passed straight into transfer on success; on
        // failure the chain stops with a toast.
        GetTransferTokenRequest request = new GetTransferTokenRequest(this, 0);
        request.schedule(false, new RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                transfer(amount, result);
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtil.toastLongMessage("转账失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_back_iv:
                finish();
                break;
            case R.id.transfer_add_note_tv:
                addNote();
                break;
            case R.id.transfer_modify_note_tv:
                modifyNote();
                break;
            case R.id.transfer_btn_tv:
                doTransfer();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adding a note opens the dialog empty, while modifying it pre-fills the dialog with the
     * current note text.
     */
    private void addNote() {
        showNoteDialog("");
    }

    private void modifyNote() {
        showNoteDialog(mNoteInfoTv.getText().toString());
    }

    private void showNoteDialog(String note) {
        DialogUtil.showCommonInputDialog(this, getString(R.string.app_transfer_instruction), note,
            getString(com.mengyuqianfang.jingbao.R.string.btn_cancel),
            getString(com.mengyuqianfang.jingbao.R.string.btn_ok), new DialogUtil.IDialogListener() {

            @Override
            public void onRightClick(String text) {
                // An empty entry leaves the current note as it was; a non-empty one replaces the
                // add link with the note text and the modify link.
                if(!TextUtils.isEmpty(text)) {
                    mNoteInfoTv.setText(text);
                    mAddNoteTv.setVisibility(View.GONE);
                    mNoteInfoTv.setVisibility(View.VISIBLE);
                    mModifyNoteTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLeftClick() {

            }
        });
    }

    private void doTransfer() {
        String amountStr = mAmountEt.getText().toString();
        // Checks run in order. An empty field stops with a toast, so does an entry that is no
        // number, then an amount above availableBalance stops with another toast (for example, 50
        // against a balance of 30). Only after these checks pass does the confirmation dialog
        // appear.
        if(StringUtil.isEmpty(amountStr)) {
            ToastUtil.toastLongMessage("请输入转账金额");
            return;
        }
        double amount;
        try {
            amount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            ToastUtil.toastLongMessage("输入格式不正确");
            return;
        }
        if(amount > availableBalance) {
            ToastUtil.toastLongMessage("当前余额不足");
            return;
        }

        showUserInformation(amountStr);
    }

    private void showUserInformation(final String amount) {
        UserInformationDialog dialog = new UserInformationDialog(this);
        dialog.setListener(new UserInformationDialog.DialogListener() {
            @Override
            public void onAgree() {
                // Only agreeing continues to the token request; disagreeing does nothing here.
                getTransferToken(amount);
            }

            @Override
            public void onDisagree() {
            }
        });
        dialog.show();
    }

    private void showInputPayPwdDialog(String amount) {
        DialogUtil.showCommonPayPwdInputDialog(this, "转账", amount, new PasswordEditText.PasswordFullListener() {
                @Override
                public void passwordFull(final String password) {
                }
            });
    }

    private void transfer(final String amountStr, String token) {
        // The note is whatever the note label shows at this moment.
        final double amount = Double.parseDouble(amountStr);
        final String note = mNoteInfoTv.getText().toString();

        TransferRequest request = new TransferRequest(this, amount, note, mUserId, token);
        request.schedule(true, new RequestListener<TransferInfo>() {
            @Override
            public void onSuccess(TransferInfo result) {
                // Only a response with a page URL moves on. It is completed with the sent amount
                // and note and kept in mInfo, so onActivityResult can report it after the page
                // closes. A response without a URL ends the flow with no message.
                if(result != null) {
                    if(!TextUtils.isEmpty(result.pageUrl)) {
                        result.amount = amount;
                        result.note = note;
                        mInfo = result;
                        gotoWebForResult(result.pageUrl, REQ_TRANSFER);
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtil.toastLongMessage("转账失败：" + e.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the transfer page's request code together with RESULT_OK; any other
        // outcome leaves the activity open. The extras carry mInfo's transfer code, amount and
        // note under the keys transferCode, amount and desc.
        if(requestCode == REQ_TRANSFER) {
            if(resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra("transferCode", mInfo.transferCode);
                intent.putExtra("amount", mInfo.amount);
                intent.putExtra("desc", mInfo.note);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
