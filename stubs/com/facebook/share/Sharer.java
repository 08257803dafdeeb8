/*
 * Plain stand-in for the Facebook SDK's share result types, which can't be had here.
 */
package com.facebook.share;

public interface Sharer {

    class Result {
    }
}
