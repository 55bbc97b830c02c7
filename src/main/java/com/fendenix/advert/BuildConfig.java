package com.fendenix.advert;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
