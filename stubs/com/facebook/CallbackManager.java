/*
 * Plain stand-in for the Facebook SDK's callback manager, which can't be had here.
 */
package com.facebook;

public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
