/*
 * Bundles a callback with a camera2 TotalCaptureResult, CameraCaptureSession and CaptureRequest so
 * the call can run later as a Runnable. The static factory builds the object, and run hands all
 * four values, unchanged and in the same order, to a static method of a$4. The caller can then
 * give the work to whatever executor or handler it uses.
 */
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class d implements Runnable {

    private final a$4 callback;

    private final TotalCaptureResult totalCaptureResult;

    private final CameraCaptureSession cameraCaptureSession;

    private final CaptureRequest captureRequest;

    /**
     * Private, so instances come only from the static factory a.
     */
    private d(a$4 callback, TotalCaptureResult totalCaptureResult, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest) {
        this.callback = callback;
        this.totalCaptureResult = totalCaptureResult;
        this.cameraCaptureSession = cameraCaptureSession;
        this.captureRequest = captureRequest;
    }

    public static Runnable a(a$4 callback, TotalCaptureResult totalCaptureResult, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest) {
        return new d(callback, totalCaptureResult, cameraCaptureSession, captureRequest);
    }

    @Override
    public final void run() {
        a$4.access$4700(this.callback, this.totalCaptureResult, this.cameraCaptureSession, this.captureRequest);
    }
}
