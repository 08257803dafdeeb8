/*
 * Sends each UserRequester call as an OkGo GET to its RequestUrl endpoint and passes the reply to
 * the caller's callback. The single shared instance is created lazily by getInstance. Image list
 * requests use REQUEST_FAILED_READ_CACHE, so a failed network call falls back to a cached reply.
 * The like request uses NO_CACHE, and the download, register, offer and app-list requests set no
 * cache mode.
 */
package com.belrenex.wallpaper.request;

import com.belrenex.wallpaper.constants.RequestUrl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

public class UserRequesterImpl implements UserRequester {
    private static UserRequesterImpl instance;

    /**
     * synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized UserRequesterImpl getInstance() {
        if (instance == null)
            instance = new UserRequesterImpl();
        return instance;
    }

    @Override
    public void getHomePicList(int page, int ca_pic_limit, int ca_limit, StringCallback dialogStringCallBack) {
        GetRequest request = OkGo.get(RequestUrl.URL_GET_HOME_PIC_LIST);
        // Sends the three values as query parameters, e.g. page=1, ca_pic_limit=6, ca_limit=4.
        request.params("page",page)
                .params("ca_pic_limit",ca_pic_limit)
                .params("ca_limit",ca_limit)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(dialogStringCallBack);

    }

    @Override
    public void getHomeBannerPicData(StringCallback jsonCallback) {
        GetRequest request = OkGo.get(RequestUrl.URL_GET_HOME_BANNER_PIC_LIST);
        // The cache key is the bare URL, since this request has no parameters that would
        // distinguish replies.
        request.cacheKey(RequestUrl.URL_GET_HOME_BANNER_PIC_LIST).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(jsonCallback);
    }

    @Override
    public void getPictureCategory(StringCallback jsonCallback) {
        GetRequest request = OkGo.get(RequestUrl.URL_GET_HOME_PIC_CATEGORY);
        request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(jsonCallback);
    }

    @Override
    public void getPicturesByCategory(int page, int limit, String category, StringCallback stringCallback) {
        GetRequest request = OkGo.get(RequestUrl.URL_GET_PIC_BY_CATEGORY);
        // The cache key joins the URL, page, limit and category so each page of each category is
        // cached separately; e.g. page 2, limit 20 and category "nature" give the URL followed by
        // "220nature".
        request.params("page",page)
                .params("limit",limit)
                .params("category",category)
                .cacheKey(RequestUrl.URL_GET_PIC_BY_CATEGORY+page+limit+category)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(stringCallback);
    }

    @Override
    public void searchPicture(int page, int limit, String keyWord,StringCallback stringCallback) {
        GetRequest request = OkGo.get(RequestUrl.URL_SEARCH_PIC);
        // page is not added to the request; only limit and the keyword, under the key "search",
        // are sent.
        request.params("limit",limit)
                .params("search",keyWord)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(stringCallback);
    }

    @Override
    public void likePicture(String url, StringCallback stringCallback) {
        GetRequest request = OkGo.get(RequestUrl.URL_LIKE_PIC);
        // NO_CACHE so a like always goes to the server and is never answered from a stored reply.
        request.params("url",url)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(stringCallback);
    }

    @Override
    public void downloadPicture(String url, FileCallback fileCallback) {
        // url is used as given, as a complete address rather than a RequestUrl path; the
        // FileCallback receives the downloaded file.
        OkGo.get(url).execute(fileCallback);
    }

    @Override
    public void registerUser(String token, StringCallback stringCallback) {
        // The token is appended to a URL ending in "token=", e.g. token abc requests
        // uploadtoken.php?token=abc.
        OkGo.get(RequestUrl.URL_USER_REGISTER + token).execute(stringCallback);
    }

    @Override
    public void getOfferList(String token, StringCallback stringCallback) {
        // The token is appended raw after "token=", the same way the register token is.
        OkGo.get(RequestUrl.URL_OFFER_LIST + token).execute(stringCallback);
    }

    @Override
    public void getAppList(StringCallback stringCallback){
        OkGo.get(RequestUrl.URL_APP_LIST).execute(stringCallback);
    }

}
