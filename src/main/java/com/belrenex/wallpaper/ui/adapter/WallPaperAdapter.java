/*
 * Feeds a staggered RecyclerView grid of PictureBean items, with an optional header that holds a
 * picture carousel and a search entry. Items of type 2 become picture cards sized from their thumb
 * dimensions, with a like counter that edits the bean in place; items of type 3 become category
 * rows that span every column when a header is present. The base StaggeredGridLayoutAdapter
 * supplies list and hasHeader and calls the header, footer and item bind methods. Clicks go to
 * OnItemClickListener with the position shifted down by one when hasHeader is set, so callers
 * receive an index into list.
 */
package com.belrenex.wallpaper.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrenex.wallpaper.R;
import com.belrenex.wallpaper.bean.PictureBean;
import com.belrenex.wallpaper.ui.activity.MainActivity;
import com.belrenex.wallpaper.ui.activity.SearchActivity;
import com.belrenex.wallpaper.ui.view.helper.ImageAction;
import com.belrenex.wallpaper.util.DevUtils;
import com.belrenex.wallpaper.util.Jumper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tianfudai.view.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class WallPaperAdapter extends StaggeredGridLayoutAdapter<PictureBean> {

    private OnItemClickListener mListener;

    /**
     * Pictures for the header carousel, kept apart from list; onBindHeaderView hands them to a new
     * HomeHeaderPagerAdapter.
     */
    private List<PictureBean> headerData;

    public WallPaperAdapter(List<PictureBean> list) {
        super(list);
        headerData = new ArrayList<>();
    }

    public WallPaperAdapter(List<PictureBean> list, int headerViewRes) {
        super(list, headerViewRes);
        headerData = new ArrayList<>();
    }

    public WallPaperAdapter(List<PictureBean> list, int headerViewRes, int footerViewRes) {
        super(list, headerViewRes, footerViewRes);
        headerData = new ArrayList<>();
    }

    public void addData(ArrayList<PictureBean> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public void refreshData(ArrayList<PictureBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Changes only the carousel data; the full notify lets the header be bound again with the new
     * headerData.
     */
    public void refreshHeaderData(ArrayList<PictureBean> data) {
        headerData.clear();
        headerData.addAll(data);
        notifyDataSetChanged();
    }

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // View type 2 gets the picture card layout; every other view type gets the category
        // layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
            return new CategoryViewHolder(view);
        }
    }

    @Override
    protected void onBindHeaderView(final View headerView) {
        ViewPager headerPager = headerView.findViewById(R.id.header_home_view_pager);
        // A new pager adapter is made on each header bind, so the carousel always shows the
        // current headerData.
        HomeHeaderPagerAdapter headerPagerAdapter = new HomeHeaderPagerAdapter(headerView.getContext());
        CirclePageIndicator circlePageIndicator = headerView.findViewById(R.id.indicator_header_main_home);
        headerPager.setAdapter(headerPagerAdapter);
        // The cast holds because every constructor creates headerData as an ArrayList.
        headerPagerAdapter.refreshData((ArrayList<PictureBean>) headerData);
        circlePageIndicator.setViewPager(headerPager);
        circlePageIndicator.notifyDataSetChanged();
        FrameLayout fltHeaderSearch = headerView.findViewById(R.id.flt_header_home_search);
        fltHeaderSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header view must have been inflated with a MainActivity context, or this
                // cast throws.
                Jumper.newJumper()
                        .setAheadInAnimation(R.anim.activity_push_in_right)
                        .setAheadOutAnimation(R.anim.activity_alpha_out)
                        .setBackInAnimation(R.anim.activity_alpha_in)
                        .setBackOutAnimation(R.anim.activity_push_out_right)
                        .jump((MainActivity) headerView.getContext(), SearchActivity.class);
            }
        });
    }

    @Override
    protected void onBindFooterView(View footerView) {
        Log.e("TAG", "这是FootView数据绑定的过程");
    }

    @Override
    protected void onBindItemView(final RecyclerView.ViewHolder holder, final PictureBean item, final int position) {
        // Only types 2 and 3 are bound here; a bean of any other type leaves the holder as it was.
        if (item.getType() == 2) {
		    // step1. 加载图片URL
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
			//设置TAG之后判断TAG来处理加载回来的网络图片
			itemViewHolder.icon.setTag(item.getImg_thumb_url());
			// Shows a centred placeholder until the real thumb arrives and passes the tag check.
			itemViewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			itemViewHolder.icon.setImageResource(R.mipmap.bg_loading_default);
			itemViewHolder.pbLoading.setVisibility(View.GONE);
            final ViewGroup.LayoutParams lp = itemViewHolder.icon.getLayoutParams();
			String widthStr = item.getThumb_width();
			String heightStr = item.getThumb_height();
			int widthBmp = 0;
			int heightBmp = 0;
			if (widthStr != null) {
            	// Integer.valueOf throws NumberFormatException if the thumb size is not a plain
            	// number.
            	widthBmp = Integer.valueOf(widthStr);	
            }
            if (heightStr != null) {
            	heightBmp = Integer.valueOf(heightStr);
            }
            final Context context = holder.itemView.getContext();

            // step2. 修改宽度高度
            int widthTemp = (DevUtils.getScreenTools(context).getScreenWidth()
                    - DevUtils.getScreenTools(context).dip2px(48)) / 3;
            // The card width is a third of the screen width less 48dp; if 48dp is 144px on a
            // 1080px screen, each card is (1080 - 144) / 3 = 312px. A missing thumb width falls
            // back to this width, which keeps the ratio below from dividing by zero.
            if (widthBmp == 0) {
                widthBmp = widthTemp;
            }
            lp.width = widthTemp;
            if (heightBmp == 0) {
				heightBmp = widthBmp;
			}
            // Keeps the thumb's aspect ratio, with integer truncation. A 400x600 thumb at width
            // 312 gives 312 * 600 / 400 = 468. A missing height gives a square card.
            lp.height = lp.width * heightBmp / widthBmp;
			//step3. 填充描述和赞数	
			itemViewHolder.tvPicName.setText(item.getImg_category());
			// Reuses the bounds of the current left drawable so the swapped heart keeps its size;
			// without one, a 16dp square is used.
			Drawable[] drawables = itemViewHolder.tvLoveNum.getCompoundDrawables();
			Rect bound = null;
			if (drawables != null && drawables.length == 4) {
				Drawable drawable0 = drawables[0];
				if (drawable0 != null) {
					bound = drawable0.getBounds();
				}
			}
			if (bound == null) {
				bound = new Rect();
				bound.left = 0;
				bound.top = 0;
				int length = DevUtils.getScreenTools(context).dip2px(16);
				bound.right = length;
				bound.bottom = length;
			}
			Drawable love = null;
			if (item != null) {
				//判断icon_category_like
				if (item.isLoved()) {
					love = ContextCompat.getDrawable(context, R.mipmap.icon_category_like);
				} else {
					love = ContextCompat.getDrawable(context, R.mipmap.ic_love_num);
				}
			} else {
				love = ContextCompat.getDrawable(context, R.mipmap.ic_love_num);
			}
			// setCompoundDrawables draws nothing sensible without bounds, so the bounds found
			// above are set first.
			love.setBounds(bound);
			itemViewHolder.tvLoveNum.setCompoundDrawables(love, null, null, null);
			// The leading space separates the count from the heart icon.
			itemViewHolder.tvLoveNum.setText(" " + item.getImg_like());
            // step4. 填充图片
            final String imgUrl = item.getImg_thumb_url();
            ImageAction.displayImage(imgUrl, itemViewHolder.icon, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    itemViewHolder.pbLoading.setVisibility(View.VISIBLE); //显示加载Loading
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    itemViewHolder.pbLoading.setVisibility(View.GONE); //隐藏加载Loading
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    itemViewHolder.pbLoading.setVisibility(View.GONE); //隐藏加载Loading
					//判断TAG，看是不是需要显示的图片
					String tag = (String) itemViewHolder.icon.getTag();
					String url = item.getImg_thumb_url();
					// Holders are recycled, so a late result is shown only if the view's tag still
					// equals this item's thumb URL. Otherwise the placeholder stays.
					if (url != null && url.equals(tag)) {
						itemViewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
						itemViewHolder.icon.setImageBitmap(bitmap);	
					}
                }

                // A cancelled load leaves the loading overlay in whatever state it was.
                @Override
                public void onLoadingCancelled(String s, View view) {
					
                }
            });
			//step5. 监听喜欢按钮，更改本地数据，并且重新更新Adapter
			itemViewHolder.tvLoveNum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//如果是喜欢的，就减掉喜欢数，并且改变红心状态
					if (item.isLoved()) {
						String imgLikeStr = item.getImg_like();
						// A loved picture with count "12" drops to "11"; an empty or non-digit
						// count is set to "0".
						if (!TextUtils.isEmpty(imgLikeStr) && TextUtils.isDigitsOnly(imgLikeStr)) {
							int i = Integer.valueOf(imgLikeStr);
							item.setImg_like(String.valueOf(--i));
						} else {
							item.setImg_like("0");
						}
					} else {
						String imgLikeStr = item.getImg_like();
						// An unloved picture with count "12" rises to "13"; an empty or non-digit
						// count is set to "1".
						if (!TextUtils.isEmpty(imgLikeStr) && TextUtils.isDigitsOnly(imgLikeStr)) {
							int i = Integer.valueOf(imgLikeStr);
							item.setImg_like(String.valueOf(++i));
						} else {
							item.setImg_like("1");
						}
					}
					// Flips the state only after the count has been changed, since both branches
					// above read the old state. A picture made loved is reported as a like, and the
					// full rebind redraws the heart and the count.
					item.setLoved(!item.isLoved());
					if (item.isLoved() && mListener != null) {
						mListener.onItemClick(hasHeader ? position - 1 : position, OnItemClickListener.TYPE_LIKE, item);
					}
					WallPaperAdapter.this.notifyDataSetChanged();
				}
			});
            // step6. 监听点击图片
            itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
					if (mListener != null) {
						// position counts the header row, so subtracting one maps it to the index
						// in list; each full rebind captures the current position again.
						if (hasHeader) {
							mListener.onItemClick(position - 1, OnItemClickListener.TYPE_DETAIL, item);	
						} else {
							mListener.onItemClick(position, OnItemClickListener.TYPE_DETAIL, item);
						}
					}
                }
            });

        } else if (item.getType() == 3) {
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            categoryViewHolder.tvCategoryName.setText(item.getImg_category());

			// The click listener is attached only if mListener was already set at bind time; a
			// listener set later takes effect at the next rebind.
			if (mListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mListener.onItemClick(hasHeader ? position - 1 : position, OnItemClickListener.TYPE_DETAIL, item);
					}
				});
			}
        }
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategoryName;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tv_item_category_name);

        }
    }
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
		TextView tvLoveNum;
		TextView tvPicName;
		ProgressBar pbLoading;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
			tvLoveNum = itemView.findViewById(R.id.tv_love_num);
			tvPicName = itemView.findViewById(R.id.tv_pic_name);
			pbLoading = itemView.findViewById(R.id.pb_loading);
        }
    }

    @Override
    protected void handleLayoutIfStaggeredGridLayout(RecyclerView.ViewHolder holder, int position) {
        super.handleLayoutIfStaggeredGridLayout(holder, position);
        // Example: with a header, adapter position 3 reads list index 2, and if that bean is type
        // 3 its cell spans all columns. Position 0 is the header and positions above list.size()
        // lie past the data, so neither is checked. Without a header nothing changes here.
        if (hasHeader && position != 0 && position <= list.size() && list.get(position-1).getType() == 3) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
    }

	/**
	 * type tells the receiver what was tapped: TYPE_DETAIL for a picture or category, TYPE_LIKE
	 * when a picture has just been marked as loved.
	 */
	public interface OnItemClickListener<T> {
		public static final int TYPE_DETAIL = 1; //点击详情
		public static final int TYPE_LIKE = 2; //点击"喜欢"
		public void onItemClick(int position, int type, T t);
	}
}
