/*
 * Sets its content from dialog_request_progress in the constructor, so tvMsg is found before any
 * setMsg call can reach it.
 */
package com.belrenex.wallpaper.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.belrenex.wallpaper.R;

/**
 * Progress dialog with a message below its spinner.
 */
public class DialogRequestProgress extends Dialog {

    private final TextView tvMsg;

    public DialogRequestProgress(Context context) {
        super(context);
        setContentView(R.layout.dialog_request_progress);
        // Only touches outside are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        tvMsg = findViewById(R.id.tv_progress_msg);
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    /**
     * Takes a string resource id rather than text.
     */
    public void setMsg(int msgId) {
        tvMsg.setText(msgId);
    }
}
