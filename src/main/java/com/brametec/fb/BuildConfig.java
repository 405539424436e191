package com.brametec.fb;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
