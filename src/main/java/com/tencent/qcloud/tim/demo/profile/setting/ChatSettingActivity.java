/*
 * Shows the chat settings screen with two confirmed actions: clearing the app cache directory and
 * deleting the user's conversations. The cache size is read once in setupViews. Clearing runs on a
 * worker thread through ThreadUtils and reports back through mHandler, which blanks the size text.
 * Deleting first fetches one page of conversations from the IM conversation manager, then deletes
 * them by ID on a worker thread and, on success, sends a "delete_chat_history" broadcast.
 */
package com.tencent.qcloud.tim.demo.profile.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.util.DialogUtil;
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil;
import com.tencent.qcloud.tuikit.timcommon.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatSettingActivity extends BaseLightActivity implements View.OnClickListener {

    /**
     * Message code sent by clearCache's worker thread; handleMessage acts on no other value.
     */
    private static final int WHAT_CLEAR_CACHE = 1;
    private TitleBarLayout titleBarLayout;
    private TextView mCacheSizeTv;
    private View mClearCookieLayout;
    private View mDeleteHistoryLayout;

    /**
     * Built during activity construction on the main thread, so it is bound to the main looper and
     * handleMessage may touch mCacheSizeTv even though the message comes from the cache-clearing
     * worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_CLEAR_CACHE) {
                ToastUtil.toastLongMessage("清除缓存成功");
                // The size label is blanked rather than measured again after deletion.
                mCacheSizeTv.setText("");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        // initView must run first, because setupViews dereferences titleBarLayout and
        // mCacheSizeTv, which stay null until they are found there.
        initView();
        setupViews();
    }

    private void initView() {
        titleBarLayout = findViewById(R.id.chat_title_bar);
        mCacheSizeTv = findViewById(R.id.chat_cache_size_tv);
        mClearCookieLayout = findViewById(R.id.chat_clear_cookie_ll);
        mDeleteHistoryLayout = findViewById(R.id.chat_delete_history_ll);

        mClearCookieLayout.setOnClickListener(this);
        mDeleteHistoryLayout.setOnClickListener(this);
    }

    private void setupViews() {
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        titleBarLayout.setTitle("聊天设置", ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.setOnLeftClickListener(this);

        // Sums the sizes under the application cache directory and formats the total for display.
        // It is computed once at creation on the UI thread, so the label changes again only when
        // clearCache finishes.
        String cacheSize = FileUtil.formatFileSize(FileUtil.getDirSize(TUIConfig.getAppContext().getCacheDir()));
        mCacheSizeTv.setText(cacheSize);
    }

    @Override
    public void onClick(View v) {
        // setupViews gives the title bar's left group this listener, so that area acts as back and
        // finishes the activity.
        if (v == titleBarLayout.getLeftGroup()) {
            finish();
        } else if (v == mClearCookieLayout) {
            showClearCacheDialog();
        } else if (v == mDeleteHistoryLayout) {
            showDeleteHistoryDialog();
        }
    }

    private void showClearCacheDialog() {
        // Only the right (confirm) button starts clearing; the left button's callback is empty, so
        // cancelling just closes the dialog.
        DialogUtil.showCommonDoubleDialog(this, "确定清除本地缓存？", "", getString(com.mengyuqianfang.jingbao.R.string.btn_cancel),
            getString(com.mengyuqianfang.jingbao.R.string.btn_ok), new DialogUtil.IDialogListener() {
                @Override
                public void onRightClick(String content) {
                    clearCache();
                }

                @Override
                public void onLeftClick() {}
            });
    }

    private void showDeleteHistoryDialog() {
        DialogUtil.showCommonDoubleDialog(this, "确定清空所有聊天列表？", "", getString(com.mengyuqianfang.jingbao.R.string.btn_cancel),
            getString(com.mengyuqianfang.jingbao.R.string.btn_ok), new DialogUtil.IDialogListener() {
                @Override
                public void onRightClick(String content) {
                    deleteHistory();
                }

                @Override
                public void onLeftClick() {}
            });
    }

    private void clearCache() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The cache tree is deleted off the UI thread. The message is sent only after
                // deleteDirFile returns, so the toast follows the deletion.
                FileUtil.deleteDirFile(TUIConfig.getAppContext().getCacheDir());
                mHandler.sendEmptyMessage(WHAT_CLEAR_CACHE);
            }
        });
    }

    private void deleteHistory() {
        // Requests a single page at offset 0 with a count of 100, and doDelete removes whatever
        // that page holds. If the request fails, nothing is deleted and a failure toast is shown.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                doDelete(v2TIMConversationResult.getConversationList());
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage("清空聊天列表失败");
            }
        });
    }

    private void doDelete(List<V2TIMConversation> data) {
        // A null or empty page counts as success: the success toast is shown, but no delete call
        // is made and no broadcast is sent.
        if (data == null || data.size() == 0) {
            ToastUtil.toastLongMessage("清空聊天列表成功");
            return;
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The conversation manager deletes by ID, so the IDs are collected in the order
                // the page returned them.
                List<String> list = new ArrayList<>();
                for (V2TIMConversation conversation : data) {
                    list.add(conversation.getConversationID());
                }
                V2TIMManager.getConversationManager().deleteConversationList(list, true, new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMConversationOperationResult> v2TIMConversationOperationResults) {
                        ToastUtil.toastLongMessage("清空聊天列表成功");
                        // This is a plain broadcast with the action string "delete_chat_history",
                        // sent only on success, so receivers registered for that action learn the
                        // list was cleared.
                        Intent intent = new Intent("delete_chat_history");
                        ChatSettingActivity.this.sendBroadcast(intent);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastLongMessage("清空聊天列表失败");
                    }
                });
            }
        });
    }
}
