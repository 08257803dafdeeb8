package com.belrenex.wallpaper.bean;

/**
 * Plain data holder for one app entry: its name, icon URL, offer URL, package name and a check
 * flag, each with a getter and setter.
 */
public class AppBean {

    private String app_name;
    private String iconurl;
    private String offerurl;
    private String packagename;
    /**
     * A boxed Boolean, so it is null until setCheck is called; unboxing getCheck() into a boolean
     * before then throws NullPointerException.
     */
    private Boolean isCheck;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getOfferurl() {
        return offerurl;
    }

    public void setOfferurl(String offerurl) {
        this.offerurl = offerurl;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
