/*
 * Stand-in for the messaging SDK (in memory, one process): the body of an image message, the path
 * of the image file on this device.
 */
package com.tencent.imsdk.v2;

public class V2TIMImageElem {
    private final String path;

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
