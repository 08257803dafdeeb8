/*
 * Stand-in for OkGo's request base (see com.lzy.okgo.OkGo): query parameters, cache key and mode,
 * and execute, which sends the request off the main thread, retrying a failure to reach the
 * server up to the retry count, and answers the callback on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "OkGo");
        thread.setDaemon(true);
        return thread;
    });

    private final HttpUrl.Builder urlBuilder;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    protected BaseRequest(String url) {
        urlBuilder = HttpUrl.get(url).newBuilder();
    }

    public BaseRequest params(String key, String value) {
        urlBuilder.addQueryParameter(key, value);
        return this;
    }

    public BaseRequest params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public BaseRequest cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public BaseRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    protected abstract Request generateRequest(HttpUrl url);

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final OkGo okGo = OkGo.getInstance();
        final HttpUrl url = urlBuilder.build();
        final String key = cacheKey != null ? cacheKey : url.toString();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Call call = null;
            Response response = null;
            T result = null;
            Exception error = null;
            for (int attempt = 0; attempt <= okGo.getRetryCount(); attempt++) {
                call = okGo.getOkHttpClient().newCall(generateRequest(url));
                try {
                    response = call.execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        error = new IOException("HTTP " + response.code() + " for " + url);
                    } else {
                        result = callback.convertSuccess(response);
                        error = null;
                    }
                    break;
                } catch (IOException e) {
                    error = e;
                } catch (Exception e) {
                    error = e;
                    break;
                }
            }
            deliver(mainHandler, callback, okGo.getCache(), key, call, response, result, error);
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(Handler mainHandler, final AbsCallback<T> callback, final Map<String, Object> cache,
                             final String key, final Call call, final Response response, final T result,
                             final Exception error) {
        mainHandler.post(() -> {
            boolean readCache = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE;
            if (error == null) {
                if (readCache) {
                    // This cache is a map held in memory for the process, whereas OkGo stores
                    // cached answers in a database.
                    cache.put(key, result);
                }
                callback.onSuccess(result, call, response);
                callback.onAfter(result, null);
                return;
            }
            callback.onError(call, response, error);
            T cached = readCache ? (T) cache.get(key) : null;
            if (cached != null) {
                callback.onSuccess(cached, call, null);
            } else if (readCache) {
                callback.onCacheError(call, error);
            }
            callback.onAfter(cached, error);
        });
    }
}
