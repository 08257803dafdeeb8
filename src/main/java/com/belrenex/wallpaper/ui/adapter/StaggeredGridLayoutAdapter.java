/*
 * A base RecyclerView adapter that maps adapter positions onto its list, with an optional header
 * slot at 0 and an optional footer slot at the end. getItemViewType decides between header, footer
 * and item. onCreateViewHolder inflates the header and footer layouts itself and hands item types
 * to onCreateHolder. onBindViewHolder first makes the header and footer span the whole staggered
 * grid, then routes each position to one of the three bind hooks. Subclasses supply the item
 * holders and the binding.
 */
package com.belrenex.wallpaper.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrenex.wallpaper.bean.PictureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter with an optional header at position 0 and an optional footer after the items. It
 * keeps its own copy of the list handed in. A PictureBean item's view type is its type.
 */
public abstract class StaggeredGridLayoutAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative, so they stay apart from the item types in use here: PictureBean types such as 2
     * and 3, or 0.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    /**
     * The adapter's own copy. getList hands out this live copy, so any change made through it
     * needs a notify call before it shows.
     */
    protected List<T> list;

    protected boolean hasHeader;

    protected boolean hasFooter;

    private int headerRes;

    private int footerRes;

    /**
     * new ArrayList requires a non-null list. This constructor sets no header and no footer.
     */
    public StaggeredGridLayoutAdapter(List<T> list) {
        this.list = new ArrayList<>(list);
    }

    public StaggeredGridLayoutAdapter(List<T> list, int headerRes) {
        this(list);
        setHeaderView(headerRes);
    }

    /**
     * Sets the footer fields directly with no notify call, unlike setHeaderView.
     */
    public StaggeredGridLayoutAdapter(List<T> list, int headerRes, int footerRes) {
        this(list, headerRes);
        this.footerRes = footerRes;
        hasFooter = true;
    }

    /**
     * No method here clears hasHeader once it is set. Calling this again swaps in the new layout
     * and redraws every row.
     */
    public void setHeaderView(int headerRes) {
        this.headerRes = headerRes;
        hasHeader = true;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with both header and footer gives 12. Position 0 is the header,
        // positions 1 to 10 are items 0 to 9, and position 11 is the footer.
        return list.size() + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        // This check runs after the header check. With an empty list and both slots on, position 0
        // is the header and position 1 is the footer.
        if (hasFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Subtracts the header slot to get the list index; with a header, position 3 reads list
        // item 2.
        T item = list.get(hasHeader ? position - 1 : position);
        return item instanceof PictureBean ? ((PictureBean) item).getType() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(viewType == TYPE_HEADER ? headerRes : footerRes, parent, false);
            // Header and footer need no fields of their own, so an empty anonymous holder just
            // wraps the inflated view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs on every bind, so a recycled holder also gets full span when it comes back as a
        // header or footer.
        handleLayoutIfStaggeredGridLayout(holder, position);
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            onBindHeaderView(holder.itemView);
        } else if (viewType == TYPE_FOOTER) {
            onBindFooterView(holder.itemView);
        } else {
            onBindItemView(holder, list.get(hasHeader ? position - 1 : position), position);
        }
    }

    /**
     * Header and footer span all the columns of a staggered grid.
     */
    protected void handleLayoutIfStaggeredGridLayout(RecyclerView.ViewHolder holder, int position) {
        // The params are StaggeredGridLayoutManager ones only when the grid uses that manager;
        // under any other manager this method changes nothing.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        int viewType = getItemViewType(position);
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (viewType == TYPE_HEADER || viewType == TYPE_FOOTER)) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderView(View headerView);

    protected abstract void onBindFooterView(View footerView);

    /**
     * position is the adapter position, the header counted.
     */
    protected abstract void onBindItemView(RecyclerView.ViewHolder holder, T item, int position);
}
