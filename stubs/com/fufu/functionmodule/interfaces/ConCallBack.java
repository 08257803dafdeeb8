/*
 * Stand-in for the offer module's conversion callback (no public package).
 */
package com.fufu.functionmodule.interfaces;

public interface ConCallBack {

    void converCallBack(String page);
}
