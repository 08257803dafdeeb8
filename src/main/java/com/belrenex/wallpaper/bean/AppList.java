package com.belrenex.wallpaper.bean;

import java.util.List;

/**
 * The stored "ofs" answer: the "open" flag and the offer apps. Gson fills the fields.
 */
public class AppList {

    String open;
    List<AppBean> data;

    public List<AppBean> getData() {
        return data;
    }
}
