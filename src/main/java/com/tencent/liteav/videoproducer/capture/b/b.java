/*
 * Wraps one a instance in a Runnable whose run method passes it to a static method of a.
 */
package com.tencent.liteav.videoproducer.capture.b;

final class b implements Runnable {

    private final a capturer;

    private b(a capturer) {
        this.capturer = capturer;
    }

    public static Runnable a(a capturer) {
        return new b(capturer);
    }

    @Override
    public final void run() {
        a.access$5600(this.capturer);
    }
}
