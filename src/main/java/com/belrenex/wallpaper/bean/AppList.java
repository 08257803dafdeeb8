package com.belrenex.wallpaper.bean;

import java.util.List;

/**
 * The stored "ofs" answer: the offer apps. Gson fills the field.
 */
public class AppList {

    List<AppBean> data;

    public List<AppBean> getData() {
        return data;
    }
}
