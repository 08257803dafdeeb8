/*
 * Stand-in for OkGo's callback base (see com.lzy.okgo.OkGo). Every method runs on the main thread
 * but convertSuccess, which runs on the request's thread; onAfter comes last.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    /**
     * response is null when the answer comes from the cache.
     */
    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onCacheError(Call call, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }

    /**
     * Reads a successful response into the result.
     */
    public abstract T convertSuccess(Response response) throws Exception;
}
