package com.belrenex.wallpaper.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.belrenex.wallpaper.util.Jumper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: colours the status bar, plays the back animations that Jumper handed
 * over, and keeps the open screens so that exitApplication can close them all.
 */
public class BaseActivity extends AppCompatActivity {

    private static final List<BaseActivity> OPEN_ACTIVITIES = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPEN_ACTIVITIES.add(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getStatusBarTintResource() != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarTintResource()));
        }
    }

    @Override
    protected void onDestroy() {
        OPEN_ACTIVITIES.remove(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        int backIn = getIntent().getIntExtra(Jumper.EXTRA_BACK_IN_ANIMATION, 0);
        int backOut = getIntent().getIntExtra(Jumper.EXTRA_BACK_OUT_ANIMATION, 0);
        if (backIn != 0 || backOut != 0) {
            overridePendingTransition(backIn, backOut);
        }
    }

    /**
     * Colour resource of the status bar; 0, for screens that name none, keeps the theme's.
     */
    protected int getStatusBarTintResource() {
        return 0;
    }

    /**
     * Closes every open screen of the app, and then ends its process when killProcess is true.
     */
    protected void exitApplication(boolean killProcess) {
        for (BaseActivity activity : new ArrayList<>(OPEN_ACTIVITIES)) {
            activity.finish();
        }
        if (killProcess) {
            Process.killProcess(Process.myPid());
        }
    }
}
