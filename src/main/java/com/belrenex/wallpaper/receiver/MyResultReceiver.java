/*
 * Broadcast receiver whose onReceive does nothing, so any delivered intent is accepted and
 * ignored.
 */
package com.belrenex.wallpaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyResultReceiver extends BroadcastReceiver{
    public MyResultReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        }
    }
