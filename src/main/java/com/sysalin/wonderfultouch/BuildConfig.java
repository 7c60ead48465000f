package com.sysalin.wonderfultouch;

public final class BuildConfig {
    public static final String FLAVOR = "stable";
}
