/*
 * Holds a status string and an offer URL, each read and written through plain accessors.
 */
package com.belrenex.wallpaper.bean;

public class OfBean {

    String status;
    String offer_url;

    public String getOffer_url() {
        return offer_url;
    }

    public void setOffer_url(String offer_url) {
        this.offer_url = offer_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
