package com.fentavik.utils;

public class FastClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /** True when called again within MIN_INTERVAL ms of the last call that passed. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
