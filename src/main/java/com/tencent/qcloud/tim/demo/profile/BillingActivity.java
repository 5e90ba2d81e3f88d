/*
 * Lists billing records one month at a time, together with that month's income and expenditure
 * totals. The paged-list base class drives loading through loadData, which turns the selected year
 * and month into a millisecond range and sends a GetBillingRecordRequest. mListener then passes
 * the reply back through onLoadFinish or onLoadFailed. mCurrSelectYear and mCurrSelectMonth are
 * the shared state: initData sets them to the current month, and the bottom date dialog changes
 * them and calls refresh to reload.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.BillingEntity;
import com.tencent.qcloud.tim.demo.bean.BillingItemInfo;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.action.BaseListItemAdapter;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BasePagedListActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;

import java.util.Calendar;
import java.util.List;

public class BillingActivity extends BasePagedListActivity<BillingItemInfo> implements View.OnClickListener {

    private static final String TAG = BillingActivity.class.getSimpleName();

    private TitleBarLayout mTitleBarLayout;
    private TextView mCurrDateTv;
    private ImageView mSelectDateIv;
    private TextView mTotalValueTv;

    /**
     * Year and one-based month (1 to 12) of the shown range. Both are 0 until initData runs, and
     * loadData treats that as the current month.
     */
    private int mCurrSelectYear;
    private int mCurrSelectMonth;

    /**
     * Shared by every page load. On success it appends the page of records through onLoadFinish
     * and rewrites the totals line from the same reply.
     */
    private RequestListener<BillingEntity> mListener = new RequestListener<BillingEntity>() {
        @Override
        public void onSuccess(BillingEntity entity) {
            onLoadFinish(entity.pagedData);
            // The income and expenditure are turned into strings and passed as the two arguments
            // of the billing_total_value format.
            mTotalValueTv.setText(getString(R.string.billing_total_value, entity.income + "", entity.expenditure + ""));
        }

        @Override
        public void onFailed(Throwable e) {
            // Lets the base list show the failure. The totals line keeps its previous text.
            onLoadFailed(e.getMessage());
            Log.e(TAG, "Get billing error：" + e.getMessage());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run first, because initData writes to the views that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_billing);
    }

    @Override
    protected BaseListItemAdapter<BillingItemInfo> createAdapter(List<BillingItemInfo> data) {
        return new BillingListAdapter(this, data);
    }

    @Override
    protected View initHeadView() {
        return null;
    }

    @Override
    public String getEmptyString() {
        return "";
    }

    @Override
    protected void loadData(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        // The year and month are applied only when both have been set. Otherwise the Calendar
        // keeps the current year and month.
        if (mCurrSelectYear > 0 && mCurrSelectMonth > 0) {
            calendar.set(Calendar.YEAR, mCurrSelectYear);
            // Calendar months are zero-based, so a stored month of 2 (February) becomes 1.
            calendar.set(Calendar.MONTH, mCurrSelectMonth - 1);
        }
        // 设置为当月第一天
        calendar.set(Calendar.DATE, 1);
        // 设置时间为0点0分0秒0毫秒
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Calendar defers recomputing until getTime, so the year, month and day-1 settings resolve
        // together. If today is the 31st and a 30-day month is chosen, the month therefore does
        // not roll over. startTime is local midnight at the start of the month's first day, in
        // epoch milliseconds.
        long startTime = calendar.getTime().getTime();

        // 将日期设置到每个月的最后
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // 设置时间,将时间设置成23点59分59秒999毫秒
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        // getActualMaximum gives the real length of the resolved month (28 to 31, so February
        // follows leap years). That makes endTime the month's last millisecond in local time.
        long endTime = calendar.getTime().getTime();

        // pageNo and pageSize come from the paging base class. Every page of one month is
        // requested with the same start and end times.
        new GetBillingRecordRequest(this, pageNo, pageSize, startTime, endTime).schedule(false, mListener);
    }

    @Override
    protected void itemClick(ListView l, View v, int position, long id) {

    }

    private void initView() {
        mTitleBarLayout = findViewById(R.id.billing_title_bar);
        mCurrDateTv = findViewById(R.id.billing_current_date_tv);
        mSelectDateIv = findViewById(R.id.billing_select_date_iv);
        mTotalValueTv = findViewById(R.id.billing_total_value_tv);

        mSelectDateIv.setOnClickListener(this);
    }

    private void initData() {
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("账单", ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);
        Calendar calendar = Calendar.getInstance();
        mCurrSelectYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to keep the stored month in the 1 to 12 form
        // that the pickers and loadData expect.
        mCurrSelectMonth = calendar.get(Calendar.MONTH) + 1;
        mCurrDateTv.setText(getString(R.string.billing_current_date, mCurrSelectYear, mCurrSelectMonth));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

        // Back taps come from the title bar's left group. The date icon is the only other view
        // that uses this listener.
        if (v == mTitleBarLayout.getLeftGroup()) {
            finish();
        } else if (v == mSelectDateIv) {
            showDateSelectDialog();
        }
    }

    private void showDateSelectDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        // The dialog is shown before its window content is replaced, so the custom layout set
        // below is the one that ends up displayed.
        alertDialog.show();
        Window window = alertDialog.getWindow();

        window.setContentView(R.layout.billing_select_date_view);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Makes the picker a full-width sheet anchored to the bottom of the screen.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        NumberPicker yearPicker = window.findViewById(R.id.billing_year_np);
        NumberPicker monthPicker = window.findViewById(R.id.billing_month_np);

        ImageView closeIv = window.findViewById(R.id.close_iv);
        TextView confirmTv = window.findViewById(R.id.confirm_btn_tv);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // 选择日期，然后刷新这个界面
                int selectedYear = yearPicker.getValue();
                int selectedMonth = monthPicker.getValue();
                // Reloads only when the year or month actually changed, so confirming the same
                // month does not repeat the request.
                if (selectedYear != mCurrSelectYear || selectedMonth != mCurrSelectMonth) {
                    mCurrSelectYear = selectedYear;
                    mCurrSelectMonth = selectedMonth;
                    mCurrDateTv.setText(getString(R.string.billing_current_date, mCurrSelectYear, mCurrSelectMonth));
                    // refresh makes the base list load again, and that load calls loadData with
                    // the new month's range.
                    refresh();
                }
            }
        });

        Calendar calendar = Calendar.getInstance();
        yearPicker.setMaxValue(calendar.get(Calendar.YEAR));
        // The picker offers the current year and the three years before it. For a current year Y,
        // that is Y-3 to Y.
        yearPicker.setMinValue(calendar.get(Calendar.YEAR) - 3);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置 NumberPicker 数据不可编辑
        yearPicker.setWrapSelectorWheel(false);//去除 NumberPicker  循环显示
        // The range is set before setValue because NumberPicker clamps values to its minimum and
        // maximum.
        yearPicker.setValue(mCurrSelectYear);

        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setValue(mCurrSelectMonth);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置 NumberPicker  数据不可编辑
        monthPicker.setWrapSelectorWheel(false);//去除 NumberPicker 循环显示
    }
}
