/*
 * Declares a one-method callback that an implementer uses to perform a hide action.
 */
package com.belrenex.wallpaper.util;

public interface IClickListener {
    void hide();
}
