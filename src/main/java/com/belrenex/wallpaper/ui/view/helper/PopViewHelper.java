/*
 * Static helpers for two pickers: an AlertDialog list of share targets, and a PopupWindow list of
 * categories shown under an anchor view. Each reports the choice through its own listener
 * interface, and neither keeps state between calls.
 */
package com.belrenex.wallpaper.ui.view.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belrenex.wallpaper.R;

import java.util.ArrayList;

/**
 * The share choice and the category popup.
 */
public class PopViewHelper {

    /**
     * The order matters, because a row's index plus one is the share type passed to onShare.
     */
    private static final String[] SHARE_TYPES = {"Twitter", "Facebook", "Google+"};

    /**
     * Offers the share targets; onShare gets 1 for Twitter, 2 for Facebook, 3 for Google+.
     */
    public static void showShareDialog(Activity activity, final OnShareTypeListener listener) {
        new AlertDialog.Builder(activity)
                .setItems(SHARE_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the dialog without picking a row never reaches this, so onShare
                        // is not called.
                        listener.onShare(which + 1);
                    }
                })
                .create()
                .show();
    }

    /**
     * Shows the names in a popup under the anchor; choosing one closes it and reports it.
     */
    public static void showCategoryWindow(Context context, View anchor, final ArrayList<String> categories,
                                          final OnCategorySelectListener listener) {
        ListView listView = new ListView(context);
        // The adapter shows the caller's list, and the click reads categories.get(position) from
        // that same list, so the list must stay unchanged while the popup is open.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, categories));
        // Full width and as tall as its content; focusable, so it takes key input and back closes
        // it.
        final PopupWindow window = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color_f6f6f6)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the listener runs, so a listener that opens
                // something new does not find it still showing.
                window.dismiss();
                listener.onCategorySelect(position, categories.get(position));
            }
        });
        window.showAsDropDown(anchor);
    }

    /**
     * showShareDialog passes only 1, 2 or 3.
     */
    public interface OnShareTypeListener {
        void onShare(int shareType);
    }

    /**
     * position indexes the list handed to showCategoryWindow, and category is the entry at that
     * index.
     */
    public interface OnCategorySelectListener {
        void onCategorySelect(int position, String category);
    }
}
