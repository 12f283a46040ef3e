package com.example.ipawidgetapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
