/*
 * Shows a bottom-anchored dialog listing area codes and hands the tapped entry to a listener. One
 * shared instance caches the list in mList. loadData fills it from the JSON stored under "list" in
 * the "sp_area_code" preferences. When nothing is stored, it starts an asynchronous request whose
 * success fills the list later. showSelectDialog calls loadData first and shows nothing while the
 * list is still null or empty, so after a cache miss the first call shows no dialog; a later call,
 * once the request has returned, does. Once set, mList is never reloaded for the life of the
 * instance.
 */
package com.tencent.qcloud.tim.demo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.common.IMLog;
import com.tencent.qcloud.tim.demo.bean.AreaCodeEntity;
import com.tencent.qcloud.tim.demo.login.GetAreaCodeListRequest;
import com.tencent.qcloud.tim.demo.login.SelectAreaListAdapter;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

import java.util.List;

public class SelectAreaUtil {
    private static final String TAG = "SelectAreaUtil";
    /**
     * Created by the first getInstance call; every later call returns it and ignores its context
     * argument.
     */
    private static SelectAreaUtil mInstance;
    /**
     * Context from that first call, used for the screen height and the network request; the dialog
     * views use the context passed to showSelectDialog instead.
     */
    private Context mContext;
    /**
     * Null until loaded; a non-null value makes loadData return at once, even if the list is
     * empty.
     */
    private List<AreaCodeEntity> mList;

    public static SelectAreaUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SelectAreaUtil(context);
        }
        return mInstance;
    }

    private SelectAreaUtil(Context context) {
        mContext = context;
    }

    public void showSelectDialog(Context context, final SelectAreaListener listener) {
        loadData();
        // If the list is still loading or is empty, the call ends without showing anything.
        if (mList != null && mList.size() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, com.mengyuqianfang.jingbao.R.style.CommonDialogStyle);
            View view = LayoutInflater.from(context).inflate(com.tencent.qcloud.tim.demo.R.layout.dialog_select_area_code, null);
            final AlertDialog dialog = builder.create();
            dialog.setView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            Window window = dialog.getWindow();
            // The layout is inflated again into the shown window, and the lookups below find views
            // in this copy, not in the one given to setView.
            window.setContentView(com.tencent.qcloud.tim.demo.R.layout.dialog_select_area_code);
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置对话框布局铺满宽度
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is 80% of the screen, so a 2000 px screen gives a 1600 px dialog pinned to
            // the bottom.
            params.height = (int) (ScreenUtil.getScreenHeight(mContext) * 0.8);
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);

            ImageView close = window.findViewById(com.tencent.qcloud.tim.demo.R.id.dialog_select_area_close_tv);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            ListView listView = window.findViewById(com.tencent.qcloud.tim.demo.R.id.dialog_select_area_list_lv);
            listView.setAdapter(new SelectAreaListAdapter(context, mList));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (listener != null) {
                        listener.onSelect(mList.get(i));
                        IMLog.d("SharedPreferences", "" + mList.get(i));
                    }
                    // The dialog is dismissed whether or not a listener was given.
                    dialog.dismiss();
                }
            });
        }
    }

    public interface SelectAreaListener {
        void onSelect(AreaCodeEntity areaCodeEntity);
    }

    public void loadData() {
        if (mList != null) {
            return;
        }
        SharedPreferences sp = ServiceInitializer.getAppContext().getSharedPreferences("sp_area_code", Context.MODE_PRIVATE);
        // The empty default means no stored list, which leads to the network request.
        String json = sp.getString("list", "");
        if (TextUtils.isEmpty(json)) {
            getAreaList();
        } else {
            mList = new Gson().fromJson(json, new TypeToken<List<AreaCodeEntity>>() {
            }.getType());
        }
    }

    private void getAreaList() {
        GetAreaCodeListRequest request = new GetAreaCodeListRequest(mContext);
        request.schedule(false, new RequestListener<List<AreaCodeEntity>>() {
            @Override
            public void onSuccess(List<AreaCodeEntity> result) {
                mList = result;
            }

            @Override
            public void onFailed(Throwable e) {
                // On failure mList stays null, so the next loadData tries the request again.
                DemoLog.d(TAG, e.getMessage());
            }
        });
    }
}
