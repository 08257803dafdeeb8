/*
 * Backs a ViewPager banner. refreshData swaps in a new picture list and tells the pager, which
 * then asks instantiateItem for each page it needs. Each page is a fresh ImageView showing the
 * picture's img_url through ImageAction, and destroyItem takes it back out of the container.
 */
package com.belrenex.wallpaper.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrenex.wallpaper.bean.PictureBean;
import com.belrenex.wallpaper.ui.view.helper.ImageAction;

import java.util.ArrayList;

/**
 * Pages of the home banner, one picture each.
 */
public class HomeHeaderPagerAdapter extends PagerAdapter {

    private final Context context;

    private final ArrayList<PictureBean> pictures = new ArrayList<>();

    public HomeHeaderPagerAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(ArrayList<PictureBean> data) {
        // Clearing comes first, so a null argument empties the banner. The elements are then
        // copied into this adapter's own list, so later changes to the caller's list stay hidden
        // until the next call.
        pictures.clear();
        if (data != null) {
            pictures.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough
        // to match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are not recycled here: every instantiation builds a new ImageView and starts a new
        // image load.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageAction.displayImage(pictures.get(position).getImg_url(), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
