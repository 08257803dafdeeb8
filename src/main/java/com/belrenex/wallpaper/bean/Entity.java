/*
 * Marker interface that makes implementing types Serializable without adding methods.
 */
package com.belrenex.wallpaper.bean;

import java.io.Serializable;

public interface Entity extends Serializable{
}
