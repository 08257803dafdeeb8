/*
 * Plain stand-in for the Facebook SDK's error, which can't be had here.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
