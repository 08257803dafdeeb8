/*
 * Home tab showing wallpapers in a three-column staggered grid, with a banner header,
 * pull-to-refresh and push-to-load-more. onViewCreated builds the views, asks for the banner data
 * and the first page, and shows a progress dialog that the first page request's onAfter closes.
 * pageIndex is shared paging state: refresh sets it to 1, load-more raises it before the request,
 * and onCacheError lowers it again when that request fails. Every page reply goes through
 * getHomePicList's finally block, which either replaces or appends the adapter data and ends the
 * matching spinner or footer state. Item clicks open the detail or category screens or send a
 * like.
 */
package com.belrenex.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.belrenex.wallpaper.R;
import com.belrenex.wallpaper.bean.PictureBean;
import com.belrenex.wallpaper.request.UserRequesterImpl;
import com.belrenex.wallpaper.ui.activity.CategoryActivity;
import com.belrenex.wallpaper.ui.activity.DetailActivity;
import com.belrenex.wallpaper.ui.adapter.WallPaperAdapter;
import com.belrenex.wallpaper.ui.view.LoadMoreView;
import com.belrenex.wallpaper.ui.view.PullToRefreshView;
import com.belrenex.wallpaper.ui.view.SuperSwipeRefreshLayout;
import com.belrenex.wallpaper.util.Jumper;
import com.belrenex.wallpaper.view.DialogRequestProgress;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MainHomeRecyclerFragment extends BaseFragment {

    private SuperSwipeRefreshLayout swipeRefreshLayout;

    private LoadMoreView loadMoreView;

    private RecyclerView mRecyclerView;

    private WallPaperAdapter myAdapter;

    private DialogRequestProgress dialogRequestProgress;

    /**
     * Passed to the WallPaperAdapter constructor; getHomePicList clears it on each reply that
     * parses, before the adapter is given the new pictures.
     */
    private ArrayList<PictureBean> pictureBeanList = new ArrayList<>();

    /**
     * banner 图片数据
     */
    private ArrayList<PictureBean> bannerPictureList = new ArrayList<>();

    /**
     * Page number for the next getHomePicList request, starting at 1; the refresh and load-more
     * listeners move it.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, and the cast requires the layout's root to be a
        // SuperSwipeRefreshLayout; initView relies on this field, which the lifecycle sets before
        // onViewCreated runs.
        View view = inflater.inflate(R.layout.frag_main_home_recycler_view, null);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The banner request runs on its own and does not touch the progress dialog; only the page
        // request below closes it.
        getBannerPicData();
        dialogRequestProgress = new DialogRequestProgress(context);
        dialogRequestProgress.show();
        getHomePicList(true);
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.ptr_frag_main_home_recycler_view);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new WallPaperAdapter(pictureBeanList);
        myAdapter.setHeaderView(R.layout.header_home);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new WallPaperAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int clickType, Object data) {
                PictureBean pictureBean = (PictureBean) data;
                int type = pictureBean.getType();
                // Only type 2 items react to the kind of click: detail opens DetailActivity with
                // the adapter's whole current list and the clicked position, and like sends the
                // image URL. Type 3 items open CategoryActivity for their img_category whatever
                // part was clicked, and other types do nothing.
                if (type == 2) {
                    if (clickType == WallPaperAdapter.OnItemClickListener.TYPE_DETAIL) {
                        // Opens with a push in from the right while this screen fades out, and
                        // reverses both on back.
                        Jumper.newJumper().setAheadInAnimation(R.anim.activity_push_in_right)
                                .setAheadOutAnimation(R.anim.activity_alpha_out)
                                .setBackInAnimation(R.anim.activity_alpha_in)
                                .setBackOutAnimation(R.anim.activity_push_out_right)
                                .putSerializable(DetailActivity.INTENT_PICTURE_DATA, (ArrayList<PictureBean>) myAdapter.getList())
                                .putInt(DetailActivity.INTENT_PICTURE_POSITION, position)
                                .jump(MainHomeRecyclerFragment.this, DetailActivity.class);
                    } else if (clickType == WallPaperAdapter.OnItemClickListener.TYPE_LIKE) {
                        likePicture(pictureBean.getImg_url());
                    }
                } else if (type == 3) {
                    Jumper.newJumper().setAheadInAnimation(R.anim.activity_push_in_right)
                            .setAheadOutAnimation(R.anim.activity_alpha_out)
                            .setBackInAnimation(R.anim.activity_alpha_in)
                            .setBackOutAnimation(R.anim.activity_push_out_right)
                            .putString(CategoryActivity.INTENT_CATEGORY, pictureBean.getImg_category())
                            .jump(MainHomeRecyclerFragment.this, CategoryActivity.class);
                }
            }
        });

        final PullToRefreshView pullToRefreshView = new PullToRefreshView(context);
        loadMoreView = new LoadMoreView(context);
        swipeRefreshLayout.setHeaderView(pullToRefreshView);
        // Load-more starts inactive; each page reply sets it back to false when it is done.
        swipeRefreshLayout.setLoadMore(false);
        swipeRefreshLayout.setFooterView(loadMoreView);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from the first page and passes isRefresh so that the
                // reply replaces the list instead of appending to it.
                pullToRefreshView.stateRefreshing();
                pageIndex = 1;
                getHomePicList(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // The enable flag reported by the layout switches the header between its
                // can-refresh notice and its plain pull notice.
                if (enable) {
                    pullToRefreshView.stateCanRefreshNotice();
                } else {
                    pullToRefreshView.stateRefreshNotice();
                }
            }
        });

        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request, because getHomePicList reads pageIndex when it builds
                // the request. Example: after page 1 has loaded, a push asks for page 2.
                pageIndex ++ ;
                loadMoreView.stateloadMoreLoading();
                getHomePicList(false);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                if (enable) {
                    loadMoreView.stateCanLoadMoreNotice();
                } else {
                    loadMoreView.stateloadMoreNotice();
                }
            }
        });
    }

    private void getBannerPicData() {
        UserRequesterImpl.getInstance().getHomeBannerPicData(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                try {
                    // The body is a JSON array of PictureBean. Any parse or cast failure is
                    // swallowed and leaves the header as it was.
                    bannerPictureList = (ArrayList<PictureBean>) JSON.parseArray(body, PictureBean.class);
                    myAdapter.refreshHeaderData(bannerPictureList);
                } catch (Exception e) {
                }
            }
        });
    }

    private void getHomePicList(final boolean isRefresh) {
        // pageIndex is read here, when the request is built, so the listeners must update it
        // before calling.
        UserRequesterImpl.getInstance().getHomePicList(pageIndex, 10, 30, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ArrayList<PictureBean> temp = new ArrayList<>();
                try {
                    // The reply is a JSON object whose values are picture lists. LinkedHashMap
                    // keeps the key order, and the lists are joined in that order. Example:
                    // {"a":[p1,p2],"b":[p3]} gives temp = [p1, p2, p3].
                    LinkedHashMap<String, ArrayList<PictureBean>> data = JSON.parseObject(body, new TypeReference<LinkedHashMap<String, ArrayList<PictureBean>>>() {});
                    if (data != null) {
                        // The backing list is emptied only when the object parsed; a null parse
                        // result leaves it alone.
                        pictureBeanList.clear();
                        Iterator<Map.Entry<String, ArrayList<PictureBean>>> iterator = data.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, ArrayList<PictureBean>> entry = iterator.next();
                            ArrayList<PictureBean> list = entry.getValue();
                            // A null list value makes addAll throw; the catch then keeps the
                            // pictures gathered before it, possibly none.
                            temp.addAll(list);
                        }
                    }
                }
                catch (Exception e) {
                } finally {
                    // The finally block runs on every success reply, parsed or not, so the spinner
                    // or footer is always released. A refresh replaces the list, and a load-more
                    // appends and shows the no-more footer when the page brought nothing.
                    if (isRefresh) {
                        myAdapter.refreshData(temp);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        myAdapter.addData(temp);
                        if (temp.isEmpty()) {
                            loadMoreView.stateNomore();
                        }
                        swipeRefreshLayout.setLoadMore(false);
                    }
                }
            }

            // Comes when the request failed and no cached page answers it: the spinner or footer
            // is let go, and a failed load-more leaves its page to be asked for again.
            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    pageIndex --;
                    swipeRefreshLayout.setLoadMore(false);
                }
            }

            @Override
            public void onAfter(String body, Exception e) {
                super.onAfter(body, e);
                // The dialog exists only for the first load. The first request to finish closes it
                // and nulls it, so later refreshes and load-mores skip this block.
                if (dialogRequestProgress != null) {
                    if (dialogRequestProgress.isShowing()) {
                        dialogRequestProgress.dismiss();
                    }
                    dialogRequestProgress = null;
                }

            }
        });
    }

    private void likePicture(String url) {
        // The reply is not read; the like is sent as the image URL alone.
        UserRequesterImpl.getInstance().likePicture(url, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {

            }
        });
    }

}
