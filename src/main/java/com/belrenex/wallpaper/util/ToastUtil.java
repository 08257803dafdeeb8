/*
 * An enum with one constant, SHORT, whose toast method builds and shows a new Toast of the stored
 * duration on every call.
 */
package com.belrenex.wallpaper.util;

import android.content.Context;
import android.widget.Toast;

public enum ToastUtil {
    SHORT(Toast.LENGTH_SHORT);

    private final int duration;

    ToastUtil(int duration) {
        this.duration = duration;
    }

    public void toast(Context context, String message) {
        Toast.makeText(context, message, duration).show();
    }
}
