/*
 * A plain stand-in for the Alipay payment service, which can't be had here. payV2 takes the order
 * string the server replacement answers as `bills` (out_trade_no=...&total_amount=...) and answers
 * unpaid: resultStatus is never "9000", and the order stays unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付服务不可用，订单未支付");
        result.put("result", orderInfo);
        return result;
    }
}
