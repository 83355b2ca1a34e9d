package com.amap.api.drawing;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Overlay ids: the prefix and a number counted over all overlays, e.g. "Polygon0", "Polyline1".
 */
class IdGenerator {
    private static final AtomicInteger next = new AtomicInteger();

    static String createId(String prefix) {
        return prefix + next.getAndIncrement();
    }
}
