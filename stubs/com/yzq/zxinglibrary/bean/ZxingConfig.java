/*
 * Stand-in for the settings of the camera scanner library (see CaptureActivity): what its screen
 * shows, handed to it as the "zxingConfig" extra.
 */
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {
    private boolean showAlbum = true;
    private boolean showBack = true;

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }
}
