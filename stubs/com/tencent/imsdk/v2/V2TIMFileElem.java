/*
 * Stand-in for the messaging SDK (in memory, one process): the body of a file message. The file
 * stays where it is on this device; its size is read when the message is created.
 */
package com.tencent.imsdk.v2;

import java.io.File;

public class V2TIMFileElem {
    private final String path;
    private final String fileName;
    private final long fileSize;

    V2TIMFileElem(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
        this.fileSize = path == null ? 0 : new File(path).length();
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }
}
