package com.tencent.qcloud.tim.demo.bean;

/**
 * 账户余额
 */
public class BalanceInfo {
    //　总余额
    public double balance;
    // 可用余额
    public double availableBalance;
    // 冻结金额
    public double frozenBalance;
}
