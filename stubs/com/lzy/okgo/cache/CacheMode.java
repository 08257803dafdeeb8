/*
 * Stand-in for OkGo's cache modes (see com.lzy.okgo.OkGo): the two that the app names.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * Nothing is kept or read.
     */
    NO_CACHE,
    /**
     * A successful answer is kept; a failed request is answered from what was kept.
     */
    REQUEST_FAILED_READ_CACHE
}
