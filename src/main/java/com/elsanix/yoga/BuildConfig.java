package com.elsanix.yoga;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
