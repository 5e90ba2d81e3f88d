/*
 * Plain holder for an order's merchant order number, bills and payment page address.
 */
package com.tencent.qcloud.tim.demo.alipay;

public class OrderInfo {

    public String outThreadNo; // 商户订单号

    public String bills;

    public String pageUrl; // 支付页面地址

}
