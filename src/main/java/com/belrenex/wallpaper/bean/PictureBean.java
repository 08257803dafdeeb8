/*
 * Carries one grid entry between parsing and display. Each field has a plain getter and setter
 * with no checks, so a key missing from the JSON leaves a String null, type 0 and loved false.
 * Adapters read the values back, and scaleType starts as CENTER_CROP until a screen changes it.
 */
package com.belrenex.wallpaper.bean;

import android.widget.ImageView;

/**
 * One entry of a picture grid: a picture card (type 2) or a category row (type 3). Field names are
 * the JSON keys that fastjson fills.
 */
public class PictureBean implements Entity {

    /**
     * StaggeredGridLayoutAdapter uses this as the RecyclerView view type. It is 0 when the key is
     * absent, which is also the type that adapter gives items that are not PictureBeans.
     */
    private int type;
    private String img_url;
    private String img_thumb_url;
    private String img_category;
    private String img_title;
    private String img_like;
    /**
     * The width and height arrive as text, so any sizing code has to parse them before doing
     * arithmetic, and may find them null.
     */
    private String thumb_width;
    private String thumb_height;
    /**
     * Starts false on every new bean; nothing in this class sets it from anything but setLoved.
     */
    private boolean loved;
    /**
     * Handed to ImageView.setScaleType, which refuses null; preview switches it to CENTER_INSIDE.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_thumb_url() {
        return img_thumb_url;
    }

    public void setImg_thumb_url(String img_thumb_url) {
        this.img_thumb_url = img_thumb_url;
    }

    public String getImg_category() {
        return img_category;
    }

    public void setImg_category(String img_category) {
        this.img_category = img_category;
    }

    public String getImg_title() {
        return img_title;
    }

    public void setImg_title(String img_title) {
        this.img_title = img_title;
    }

    public String getImg_like() {
        return img_like;
    }

    public void setImg_like(String img_like) {
        this.img_like = img_like;
    }

    public String getThumb_width() {
        return thumb_width;
    }

    public void setThumb_width(String thumb_width) {
        this.thumb_width = thumb_width;
    }

    public String getThumb_height() {
        return thumb_height;
    }

    public void setThumb_height(String thumb_height) {
        this.thumb_height = thumb_height;
    }

    public boolean isLoved() {
        return loved;
    }

    public void setLoved(boolean loved) {
        this.loved = loved;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
