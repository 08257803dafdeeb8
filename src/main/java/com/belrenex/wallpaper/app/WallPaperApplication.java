/*
 * Runs once at process start to set up image loading, the Twitter SDK and the OkGo HTTP client,
 * then registers a token with the server on first launch. The token check reads shared
 * preferences, so registration happens only when no token was stored before, and the new token is
 * saved before the request is sent.
 */
package com.belrenex.wallpaper.app;

import android.support.multidex.MultiDexApplication;

import com.belrenex.wallpaper.request.UserRequesterImpl;
import com.belrenex.wallpaper.ui.view.helper.ImageAction;
import com.belrenex.wallpaper.util.SharepreferenceUtils;
import com.belrenex.wallpaper.util.TokenGenerator;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.twitter.sdk.android.core.Twitter;

import okhttp3.Call;
import okhttp3.Response;

public class WallPaperApplication extends MultiDexApplication {
    /**
     * Only assigned when a new token is generated; stays null on later launches.
     */
    private String token;
    @Override
    public void onCreate() {
        super.onCreate();
        ImageAction.init(getApplicationContext());

        Twitter.initialize(this);
        //全局设置
        OkGo.getInstance()
                .setConnectTimeout(30000)
                .setReadTimeOut(30000)
                .setWriteTimeOut(30000)
                .setRetryCount(2);
        //必须调用初始化
        OkGo.init(this);

        // An empty string from the preference read means no token is saved yet; after the commit
        // below, later launches skip this branch even if the register request fails.
        if("".equals(SharepreferenceUtils.getInstance().getString(WallPaperApplication.this,"token"))){
            token = TokenGenerator.generateValue();
            SharepreferenceUtils.getInstance().commit(WallPaperApplication.this,"token",token);
            UserRequesterImpl.getInstance().registerUser(token, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                }
            });
        }

    }
}
