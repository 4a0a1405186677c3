// Stand-in for the AppBrain ad SDK, which no registry here serves: conversion events are logged,
// never sent.
package com.appbrain;

import android.util.Log;

public class AppBrain {
    private static final AdvertiserService ADVERTISER_SERVICE = new AdvertiserService();

    public static AdvertiserService getAdvertiserService() {
        return ADVERTISER_SERVICE;
    }

    public static class AdvertiserService {
        public void sendConversionEvent(String event, int value) {
            Log.i("AppBrain", "sendConversionEvent " + event + " " + value);
        }
    }
}
