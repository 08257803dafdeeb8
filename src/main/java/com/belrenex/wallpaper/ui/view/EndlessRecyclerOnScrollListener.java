/*
 * Declares a RecyclerView scroll listener that adds no behaviour to its base class.
 */
package com.belrenex.wallpaper.ui.view;

import android.support.v7.widget.RecyclerView;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
}
