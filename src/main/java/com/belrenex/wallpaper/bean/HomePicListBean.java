/*
 * Wraps a map from string keys to lists of PictureBean, held in a package-private field with an
 * accessor pair.
 */
package com.belrenex.wallpaper.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class HomePicListBean {
    HashMap<String,ArrayList<PictureBean>> data;

    public HashMap<String, ArrayList<PictureBean>> getData() {
        return data;
    }

    public void setData(HashMap<String, ArrayList<PictureBean>> data) {
        this.data = data;
    }
}
