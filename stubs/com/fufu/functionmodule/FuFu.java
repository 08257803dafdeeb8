/*
 * Plain stand-in for the offer module (no public package), an ad service: no network; it logs its
 * start. Its host's converCallBack is what the module calls on a conversion.
 */
package com.fufu.functionmodule;

import android.app.Activity;
import android.util.Log;

import com.fufu.functionmodule.interfaces.ConCallBack;

public class FuFu {

    public FuFu(Activity activity, ConCallBack callBack) {
        Log.i("FuFu", "started for " + activity.getClass().getSimpleName());
    }
}
