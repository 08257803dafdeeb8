/*
 * Holds the app's custom permission name as a string constant, nested under a permission class.
 */
package com.belrenex.wallpaper;

public final class Manifest {
    public static final class permission {
        //c2dm  permission
        public static final String C2D_MESSAGE = "com.belrenex.wallpaper.permission.C2D_MESSAGE";
    }
}
