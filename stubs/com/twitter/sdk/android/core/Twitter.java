/*
 * Plain stand-in for the Twitter Kit sign-in service, which can't be had here: no network; it
 * logs the start that the app asks for.
 */
package com.twitter.sdk.android.core;

import android.content.Context;
import android.util.Log;

public class Twitter {

    public static void initialize(Context context) {
        Log.i("Twitter", "initialize " + context.getPackageName());
    }
}
