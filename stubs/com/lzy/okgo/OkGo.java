/*
 * Stand-in for OkGo, the app's request library, which no registry here serves. Written from the
 * app's calls over okhttp3: GET requests with query parameters, the timeouts and retry count set
 * here, callbacks on the main thread, and an in-memory cache for REQUEST_FAILED_READ_CACHE.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final Map<String, Object> cache = new ConcurrentHashMap<>();
    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private int retryCount;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the process's session: the cache, kept in memory, begins empty.
     */
    public static void init(Application application) {
        INSTANCE.cache.clear();
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public OkGo setConnectTimeout(long millis) {
        clientBuilder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        return clientChanged();
    }

    public OkGo setReadTimeOut(long millis) {
        clientBuilder.readTimeout(millis, TimeUnit.MILLISECONDS);
        return clientChanged();
    }

    public OkGo setWriteTimeOut(long millis) {
        clientBuilder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        return clientChanged();
    }

    /**
     * How many times a request that failed to reach the server is sent again.
     */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    private synchronized OkGo clientChanged() {
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = clientBuilder.build();
        }
        return client;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Map<String, Object> getCache() {
        return cache;
    }
}
