/*
 * An OkGo string callback that shows a progress dialog for the life of a request. A dialog is
 * created only when a non-null Context is passed. The constructors differ in whether a message is
 * set, as text or as a resource id, and whether a dismissal delay is set. onBefore shows the
 * dialog as the request starts, and onAfter dismisses it after the delay. onSuccess is empty, so
 * subclasses or anonymous overrides must handle the response.
 */
package com.belrenex.wallpaper.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.belrenex.wallpaper.view.DialogRequestProgress;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public class DialogStringCallBack extends StringCallback {

    private DialogRequestProgress dialog;
    /**
     * The delay in ms before onAfter dismisses the dialog. It stays 0 when the context is null,
     * because it is only assigned inside the null check.
     */
    private long delayMillis = 0;

    public DialogStringCallBack(Context context, String message) {

        if (context != null) {
            dialog = new DialogRequestProgress(context);
            dialog.setMsg(message);
        }
    }

    public DialogStringCallBack(Context context, String message, long delayMillis) {

        if (context != null) {
            dialog = new DialogRequestProgress(context);
            dialog.setMsg(message);
            this.delayMillis = delayMillis;
        }
    }

    public DialogStringCallBack(Context context, int messageId) {

        if (context != null) {
            dialog = new DialogRequestProgress(context);
            dialog.setMsg(messageId);
        }
    }

    public DialogStringCallBack(Context context, int messageId, long delayMillis) {
        if (context != null) {
            dialog = new DialogRequestProgress(context);
            dialog.setMsg(messageId);
            this.delayMillis = delayMillis;
        }
    }

    public DialogStringCallBack(Context context) {

        if (context != null) {
            dialog = new DialogRequestProgress(context);
        }
    }

    public DialogStringCallBack(Context context, long delayMillis) {
        if (context != null) {
            dialog = new DialogRequestProgress(context);
            this.delayMillis = delayMillis;
        }
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        Log.i("--->", "onBefore");
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {

    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);

    }

    @Override
    public void onAfter(String s, Exception e) {
        super.onAfter(s, e);
        Log.i("--->", "onAfter");
        // new Handler() binds to the calling thread's Looper, so onAfter must run on a thread that
        // has one. The dismissal then runs on that thread after delayMillis; for example, 500
        // keeps the dialog up for half a second after the request finishes.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isShowing keeps this from dismissing a dialog that was never shown or is already
                // closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, delayMillis);
    }

    /**
     * Only valid when a non-null Context was given to the constructor, since otherwise dialog is
     * null.
     */
    public void setMessage(String message) {
        dialog.setMsg(message);
    }

}
