/*
 * Declares the app's server calls: home and banner images, categories, paged category browsing,
 * keyword search, likes, file download, token registration, offers and apps. Each method takes an
 * OkGo callback and returns nothing, so every result arrives asynchronously through that callback.
 */
package com.belrenex.wallpaper.request;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;

public interface UserRequester {

    void getHomePicList(int page,int ca_pic_limit,int ca_limit,StringCallback dialogStringCallBack);

    void getHomeBannerPicData(StringCallback jsonCallback);
    void getPictureCategory(StringCallback jsonCallback);
    void getPicturesByCategory(int page, int limit, String category,StringCallback stringCallback);
    void searchPicture(int page, int limit, String keyWord,StringCallback stringCallback);
    void likePicture(String url,StringCallback stringCallback);
    void downloadPicture(String url,FileCallback fileCallback);
    void registerUser(String token,StringCallback stringCallback);
    void getOfferList(String token,StringCallback stringCallback);
    void getAppList(StringCallback stringCallback);
}
