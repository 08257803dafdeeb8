/*
 * Plain stand-in for the Facebook SDK's photo content, which can't be had here.
 */
package com.facebook.share.model;

public class SharePhotoContent {
}
