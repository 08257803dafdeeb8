/*
 * Stand-in for OkGo's GET request (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(HttpUrl url) {
        return new Request.Builder().url(url).get().build();
    }
}
