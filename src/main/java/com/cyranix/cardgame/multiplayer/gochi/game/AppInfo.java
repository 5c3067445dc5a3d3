/*
 * Holds the app's store and privacy link strings; getAppData must run with a Context before
 * RATE_URL or STORE_URL is read, because both start as null.
 */
package com.cyranix.cardgame.multiplayer.gochi.game;

import android.content.Context;

public class AppInfo {

    public static final String PRIVACY_URL = "https://studio.example/privacy-policy/";

    public static final int STORE_VALUE = 1;
    public static String RATE_URL;
    public static String STORE_URL;

    public static void getAppData(Context context) {
        AppInfo.STORE_URL = "https://play.google.com/store/apps/";
        AppInfo.RATE_URL = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
