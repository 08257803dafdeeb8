/*
 * Exercises two request paths of UserRequesterImpl under Robolectric. offerFor sends getOfferList
 * with a token, captures the body that onSuccess delivers, waits through waitFor until it is set,
 * then parses it into an OfBean. The offer test registers the stored token first, so that the list
 * is granted, then checks that an unregistered token is refused. The dialog test checks that
 * DialogStringCallBack shows its message during the request and keeps the dialog open until its
 * delay has passed on the main looper.
 */
package com.belrenex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrenex.wallpaper.bean.OfBean;
import com.belrenex.wallpaper.request.DialogStringCallBack;
import com.belrenex.wallpaper.request.UserRequesterImpl;
import com.belrenex.wallpaper.util.SharepreferenceUtils;
import com.lzy.okgo.callback.StringCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

public class RequestTest extends BackendTest {

    private static OfBean offerFor(String token) throws InterruptedException {
        // The reference carries the body from the main-thread callback to this thread; null means
        // no answer yet, so an answer that never reaches onSuccess never meets the waitFor
        // condition.
        AtomicReference<String> body = new AtomicReference<>();
        UserRequesterImpl.getInstance().getOfferList(token, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                body.set(s);
            }
        });
        waitFor(() -> body.get() != null);
        return JSON.parseObject(body.get(), OfBean.class);
    }

    @Test
    public void offerListAnswersARegisteredTokenAndRefusesAnother() throws Exception {
        String token = SharepreferenceUtils.getInstance().getString(RuntimeEnvironment.getApplication(), "token");
        // The list is only expected to answer status 1 once this token is registered.
        waitForRegistration(token);
        OfBean offer = offerFor(token);
        assertEquals("1", offer.getStatus());
        assertTrue(offer.getOffer_url().startsWith("http://"));
        assertEquals("0", offerFor("unknown").getStatus());
    }

    @Test
    public void dialogCallbackShowsItsMessageWhileTheRequestRunsAndClosesAfterItsDelay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> body = new AtomicReference<>();
        UserRequesterImpl.getInstance().getPictureCategory(new DialogStringCallBack(activity, "Loading categories", 500) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                body.set(s);
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading categories", ((TextView) dialog.findViewById(R.id.tv_progress_msg)).getText().toString());

        waitFor(() -> body.get() != null);
        assertTrue(dialog.isShowing());
        // The dialog outlives the answer; only 500 ms of main-looper time, the delay given to
        // DialogStringCallBack, is expected to close it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isShowing());
    }
}
