/*
 * Inflates the More tab's layout and makes its clear-cache text clickable, with the fragment
 * itself as the listener. A click empties ImageAction's cache and shows a short toast through the
 * context field that comes from BaseFragment.
 */
package com.belrenex.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrenex.wallpaper.R;
import com.belrenex.wallpaper.ui.view.helper.ImageAction;
import com.belrenex.wallpaper.util.ToastUtil;

/**
 * More tab: one entry, which clears the image cache.
 */
public class MainMoreFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main_more, container, false);
        view.findViewById(R.id.tv_clear_cache).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only one view registers this listener, so the handler makes no id check.
        ImageAction.clearCache();
        ToastUtil.SHORT.toast(context, "Cache cleared");
    }
}
