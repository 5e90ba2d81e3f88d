/*
 * Stand-in for the messaging SDK (in memory, one process): a user's profile. A new object sets
 * nothing; V2TIMManager.setSelfInfo takes from it only the fields that were set. Allow type (who
 * may add the user as a friend): 0 anyone, 1 after confirmation, 2 no one; 0 until changed.
 */
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String userID;
    String nickName;
    String faceUrl;
    Integer allowType;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getAllowType() {
        return allowType == null ? 0 : allowType;
    }

    public void setAllowType(int allowType) {
        this.allowType = allowType;
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo copy = new V2TIMUserFullInfo();
        copy.userID = userID;
        copy.nickName = nickName;
        copy.faceUrl = faceUrl;
        copy.allowType = allowType;
        return copy;
    }
}
