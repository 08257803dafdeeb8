/*
 * A ViewPager adapter that shows one full picture per page from a list of PictureBean, loading
 * each image through ImageAction behind a loading overlay. instantiateItem inflates a page,
 * records it in views by position and adds it to the container; destroyItem uses that map to
 * remove it again. A tap on any picture calls listener.hide(). notifyDataSetChanged stores the
 * item count in mChildCount, and getItemPosition answers POSITION_NONE that many times, so the
 * pager drops and rebuilds its pages after addData or refreshData.
 */
package com.belrenex.wallpaper.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrenex.wallpaper.R;
import com.belrenex.wallpaper.bean.PictureBean;
import com.belrenex.wallpaper.ui.view.helper.ImageAction;
import com.belrenex.wallpaper.util.IClickListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PictureAdapter extends PagerAdapter {

    private ArrayList<PictureBean> pics;

    private Context context;

    private IClickListener listener;

    /**
     * Pages currently attached to the container, keyed by position, so destroyItem can find the
     * view for a position.
     */
    private LinkedHashMap<Integer, View> views;

    private LayoutInflater inflater;

    /**
     * Number of getItemPosition calls that must still answer POSITION_NONE since the last
     * notifyDataSetChanged.
     */
    private int mChildCount = 0;

    public PictureAdapter(Context context, IClickListener listener) {
        this.pics = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        views = new LinkedHashMap<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * data must not be null, because ArrayList.addAll throws on null. refreshData skips a null
     * list instead.
     */
    public void addData(ArrayList<PictureBean> data) {
        if (pics != null) {
            pics.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole list; a null data keeps the current pictures and sends no change notice.
     */
    public void refreshData(ArrayList<PictureBean> data) {
        if (pics != null && data != null) {
            pics.clear();
            pics.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Inflated without a parent because addView below attaches it to the container.
        View view = inflater.inflate(R.layout.adapter_picture, null);
        final ImageView ivPicture = view.findViewById(R.id.iv_detail);
        final FrameLayout pbLoading = view.findViewById(R.id.flt_loading);
        final PictureBean pictureBean = pics.get(position);
        // The overlay stays hidden until the loader reports that loading has started.
        pbLoading.setVisibility(View.GONE);
        ivPicture.setScaleType(pictureBean.getScaleType());
        ivPicture.setImageBitmap(null);
        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.hide();
            }
        });
        if (pictureBean != null) {
            ImageAction.displayPictureImage(pictureBean.getImg_url(), ivPicture, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    pbLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    pbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    pbLoading.setVisibility(View.GONE);
					// Applies the bean's scale type again once the bitmap is in place.
					ivPicture.setScaleType(pictureBean.getScaleType());
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    pbLoading.setVisibility(View.GONE);
                }
            });
        }
        container.addView(view);
        views.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by position in views rather than using object; the entry is then
        // dropped so the map holds only attached pages.
        container.removeView(views.get(position));
        views.remove(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // Example: refreshData with 5 pictures sets mChildCount to 5, so the pager's next 5
        // getItemPosition calls return POSITION_NONE and those pages are destroyed and built again
        // from the new data; later calls fall back to the default answer.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

}
