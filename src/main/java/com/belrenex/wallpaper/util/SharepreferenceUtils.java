/*
 * An eager singleton that stores and reads one string per preference file, in private mode. The
 * key is used both as the file name and as the entry name inside that file.
 */
package com.belrenex.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharepreferenceUtils {

    /**
     * This is created when the class loads, so getInstance never returns null.
     */
    private static final SharepreferenceUtils ourInstance = new SharepreferenceUtils();

    public static SharepreferenceUtils getInstance() {
        return ourInstance;
    }

    private SharepreferenceUtils() {
    }


    public void commit(Context context, String keycode, String commitStr) {
        SharedPreferences preferences = context.getSharedPreferences(keycode, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();//获取编辑器
        editor.putString(keycode, commitStr);
        // commit writes synchronously and blocks the calling thread until the value is saved.
        editor.commit();//提交修改
    }

    public String getString(Context context, String keyword) {
        SharedPreferences preferences = context.getSharedPreferences(keyword, Context.MODE_PRIVATE);
        // This returns an empty string when nothing has been stored under the key.
        return preferences.getString(keyword, "");
    }

}
