/*
 * Plain profile bean with avatar, gender, nickName, onlyCode and slogan, plus one shared static
 * instance. getInstance creates that instance lazily under the class lock, and setsUserInfo
 * replaces it, null included. getsUserInfo reads it without creating one, so it can return null
 * before either of the others has run.
 */
package com.tencent.qcloud.tuikit.timcommon.bean;

import java.io.Serializable;

public class GetUserInfo implements Serializable {
    private String avatar;
    /**
     * Boxed, so gender stays null until it is set.
     */
    private Integer gender;
    private String nickName;
    private String onlyCode;
    private String slogan;

    public GetUserInfo() {

    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public static GetUserInfo getsUserInfo() {
        return sUserInfo;
    }

    public static void setsUserInfo(GetUserInfo sUserInfo) {
        GetUserInfo.sUserInfo = sUserInfo;
    }

    private static GetUserInfo sUserInfo;
    /**
     * Synchronized on the class, so two threads making the first call still end up with one shared
     * instance.
     */
    public synchronized static GetUserInfo getInstance() {
        if (sUserInfo == null) {
            sUserInfo = new GetUserInfo();
        }
        return sUserInfo;
    }

    @Override
    public String toString() {
        return "GetUserInfo{" + "avatar='" + avatar + '\'' + ", gender=" + gender + ", nickName='" + nickName + '\'' + ", onlyCode='" + onlyCode + '\'' + ", slogan='" + slogan + '\'' + '}';
    }
}
