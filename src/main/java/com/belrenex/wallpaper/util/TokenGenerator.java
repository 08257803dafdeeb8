package com.belrenex.wallpaper.util;

import java.util.UUID;

public class TokenGenerator {

    /**
     * A new random token on each call, in hex digits only, since it is appended to a URL as is.
     */
    public static String generateValue() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
