/*
 * Parses a billing response into totals plus one page of entries. parse reads expenditure and
 * income, then, if a pageUtils object exists, copies its paging numbers and turns each element of
 * its list array into a BillingItemInfo.
 */
package com.tencent.qcloud.tim.demo.bean;

import com.tencent.qcloud.tuikit.timcommon.bean.PagedItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingEntity {

    public double expenditure;  // 支出
    public double income;  // 收入
    // 账单明细
    public PagedItemEntity<BillingItemInfo> pagedData;

    /**
     * A null data or a missing pageUtils leaves the matching fields untouched, so pagedData can
     * stay null; missing totals become NaN from optDouble.
     */
    public BillingEntity parse(JSONObject data) throws JSONException {
        if (data != null) {
            this.expenditure = data.optDouble("expenditure");
            this.income = data.optDouble("income");

            JSONObject pageUtilsObj = data.optJSONObject("pageUtils");
            if (pageUtilsObj != null) {
                PagedItemEntity<BillingItemInfo> itemInfoPagedItemEntity = new PagedItemEntity<>();
                itemInfoPagedItemEntity.currPage = pageUtilsObj.optInt("currPage");
                itemInfoPagedItemEntity.pageSize = pageUtilsObj.optInt("pageSize");
                itemInfoPagedItemEntity.totalPage = pageUtilsObj.optInt("totalPage");
                itemInfoPagedItemEntity.totalCount = pageUtilsObj.optInt("totalCount");

                List<BillingItemInfo> items = new ArrayList<>();
                JSONArray jsonArray = pageUtilsObj.optJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws JSONException if an element is not an object, which
                        // aborts the whole parse.
                        BillingItemInfo billingItemInfo = new BillingItemInfo().parse(jsonArray.getJSONObject(i));
                        items.add(billingItemInfo);
                    }
                }

                itemInfoPagedItemEntity.setList(items);
                this.pagedData = itemInfoPagedItemEntity;
            }
        }
        return this;
    }
}
