/*
 * Wraps the context's display metrics in a ScreenTools for screen size in pixels and for
 * dp-to-pixel conversion.
 */
package com.belrenex.wallpaper.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DevUtils {

    public static ScreenTools getScreenTools(Context context) {
        return new ScreenTools(context.getResources().getDisplayMetrics());
    }

    /**
     * Screen size in pixels and dp conversion, read from the display metrics.
     */
    public static class ScreenTools {
        private final DisplayMetrics metrics;

        ScreenTools(DisplayMetrics metrics) {
            this.metrics = metrics;
        }

        public int getScreenWidth() {
            return metrics.widthPixels;
        }

        public int getScreenHeight() {
            return metrics.heightPixels;
        }

        public int dip2px(int dip) {
            // Adds 0.5 before truncating, which rounds to the nearest pixel: 10 dp at density
            // 2.625 is 26.25, plus 0.5 is 26.75, giving 26.
            return (int) (dip * metrics.density + 0.5f);
        }
    }
}
