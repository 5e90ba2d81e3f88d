/*
 * Stand-in for the messaging SDK (in memory, one process): the body of a custom message, bytes the
 * app defines (for example a JSON object with a businessID). setData changes only this copy of the
 * message; V2TIMMessageManager.modifyMessage writes it to the store.
 */
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
