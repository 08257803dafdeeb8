/*
 * A chainable builder in which each setter returns this. The put methods and the back-animation
 * setters all write into one Bundle, so a key put twice keeps its last value. A caller key equal
 * to either animation key overwrites that animation. jump sends the Bundle as the new activity's
 * extras and then applies the two enter animation ids.
 */
package com.belrenex.wallpaper.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * Starts an activity with extras and enter animations. The back animations travel as extras and
 * play when the started activity finishes (BaseActivity.finish).
 */
public class Jumper {

    /**
     * BaseActivity.finish reads these keys with a default of 0, meaning no override.
     */
    public static final String EXTRA_BACK_IN_ANIMATION = "jumper_back_in_animation";
    public static final String EXTRA_BACK_OUT_ANIMATION = "jumper_back_out_animation";

    private final Bundle extras = new Bundle();
    /**
     * Both stay 0 unless set, and overridePendingTransition(0, 0) plays no animation.
     */
    private int aheadInAnimation;
    private int aheadOutAnimation;

    public static Jumper newJumper() {
        return new Jumper();
    }

    public Jumper setAheadInAnimation(int anim) {
        aheadInAnimation = anim;
        return this;
    }

    public Jumper setAheadOutAnimation(int anim) {
        aheadOutAnimation = anim;
        return this;
    }

    public Jumper setBackInAnimation(int anim) {
        extras.putInt(EXTRA_BACK_IN_ANIMATION, anim);
        return this;
    }

    public Jumper setBackOutAnimation(int anim) {
        extras.putInt(EXTRA_BACK_OUT_ANIMATION, anim);
        return this;
    }

    public Jumper putSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Jumper putInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Jumper putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public void jump(Activity activity, Class<? extends Activity> target) {
        activity.startActivity(new Intent(activity, target).putExtras(extras));
        // Has to follow startActivity right away to apply to this transition.
        activity.overridePendingTransition(aheadInAnimation, aheadOutAnimation);
    }

    public void jump(Fragment fragment, Class<? extends Activity> target) {
        // getActivity() is null once the fragment is detached, so call this only while the
        // fragment is attached.
        jump(fragment.getActivity(), target);
    }
}
