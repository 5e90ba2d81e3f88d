/*
 * getInstance creates the instance on first call under the class lock and loads it from
 * preferences, so the application context in TUIConfig must be set before that. Setters change
 * only memory; nothing is written until storeUserInfo, which saves with apply. autoLogin and
 * debugLogin are neither loaded nor stored, so they last only for the process. cleanUserInfo
 * resets the fields in place and saves them, so holders of the instance see the change.
 */
package com.tencent.qcloud.tuikit.timcommon.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloud.tuicore.TUIConfig;

/**
 * The logged-in user, one shared instance. storeUserInfo writes every field to the common
 * preferences file, one key per field, and the instance is read back from there when first used.
 */
public class UserInfo {
    /**
     * Preference keys are the field names, e.g. "gender" holds gender.
     */
    private static final String SP_NAME = "sp_jingchat_common";
    private static UserInfo instance;

    private String userId;
    private String phone;
    private String token;
    private String userSig;
    private String name;
    private String avatar;
    private int gender;
    private String slogan;
    private int authentication;
    private String idCard;
    private String realName;
    private boolean alipayBind;
    private String birthday;
    private String customId;
    private int setPswd;
    private boolean autoLogin;
    private boolean debugLogin;

    /**
     * synchronized so two threads can't both create and load; every later call returns the same
     * object, also after cleanUserInfo.
     */
    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
            instance.load();
        }
        return instance;
    }

    /**
     * Looked up on each call; TUIConfig's context must be set by then.
     */
    private SharedPreferences sp() {
        return TUIConfig.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Missing keys give "", 0 or false, so a fresh install has empty strings rather than nulls; a
     * missing gender reads as 0, which the profile page shows as man.
     */
    private void load() {
        SharedPreferences sp = sp();
        userId = sp.getString("userId", "");
        phone = sp.getString("phone", "");
        token = sp.getString("token", "");
        userSig = sp.getString("userSig", "");
        name = sp.getString("name", "");
        avatar = sp.getString("avatar", "");
        gender = sp.getInt("gender", 0);
        slogan = sp.getString("slogan", "");
        authentication = sp.getInt("authentication", 0);
        idCard = sp.getString("idCard", "");
        realName = sp.getString("realName", "");
        alipayBind = sp.getBoolean("alipayBind", false);
        birthday = sp.getString("birthday", "");
        customId = sp.getString("customId", "");
        setPswd = sp.getInt("setPswd", 0);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background;
     * putting a null string acts as a remove, so the next load reads "".
     */
    public void storeUserInfo() {
        sp().edit()
                .putString("userId", userId)
                .putString("phone", phone)
                .putString("token", token)
                .putString("userSig", userSig)
                .putString("name", name)
                .putString("avatar", avatar)
                .putInt("gender", gender)
                .putString("slogan", slogan)
                .putInt("authentication", authentication)
                .putString("idCard", idCard)
                .putString("realName", realName)
                .putBoolean("alipayBind", alipayBind)
                .putString("birthday", birthday)
                .putString("customId", customId)
                .putInt("setPswd", setPswd)
                .apply();
    }

    /**
     * Drops the session and the profile; the last phone stays to fill the login screen.
     */
    public void cleanUserInfo() {
        // phone is left out of this list, so it stays; the chained assignment gives every listed
        // field "".
        userId = token = userSig = name = avatar = slogan = idCard = realName = birthday = customId = "";
        gender = authentication = setPswd = 0;
        // autoLogin and debugLogin are reset only in memory, as they are not stored.
        alipayBind = autoLogin = debugLogin = false;
        // Saving makes the cleared session last across restarts.
        storeUserInfo();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The profile page reads 1 as woman and any other value as man.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isAlipayBind() {
        return alipayBind;
    }

    public void setAlipayBind(boolean alipayBind) {
        this.alipayBind = alipayBind;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public int getSetPswd() {
        return setPswd;
    }

    public void setSetPswd(int setPswd) {
        this.setPswd = setPswd;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setDebugLogin(boolean debugLogin) {
        this.debugLogin = debugLogin;
    }
}
