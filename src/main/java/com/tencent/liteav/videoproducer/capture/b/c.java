/*
 * Supplies a single shared Comparator that casts both arguments to int[] and leaves the ordering
 * to a static method of a.
 */
package com.tencent.liteav.videoproducer.capture.b;

import java.util.Comparator;

final class c implements Comparator {

    private static final c INSTANCE = new c();

    private c() {
    }

    public static Comparator a() {
        return INSTANCE;
    }

    @Override
    public final int compare(Object first, Object second) {
        // An argument that is not an int[] throws ClassCastException here.
        return a.access$5700((int[]) first, (int[]) second);
    }
}
