/*
 * Shows a paged, three-column staggered grid of pictures for one category passed in the launching
 * intent, and lets the user pull down to reload from the first page or push up to append the next
 * one. Both gestures go through getPicturesByCategory, which asks UserRequesterImpl for 20 items
 * of the current pageIndex. When the answer arrives, it either replaces the adapter's list
 * (refresh) or appends to it (load more), then releases the header or footer. Tapping an item of
 * type 2 opens DetailActivity over the whole loaded list, or sends a like for its image URL.
 */
package com.belrenex.wallpaper.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrenex.wallpaper.R;
import com.belrenex.wallpaper.bean.PictureBean;
import com.belrenex.wallpaper.request.UserRequesterImpl;
import com.belrenex.wallpaper.ui.adapter.WallPaperAdapter;
import com.belrenex.wallpaper.ui.view.LoadMoreView;
import com.belrenex.wallpaper.ui.view.PullToRefreshView;
import com.belrenex.wallpaper.ui.view.SuperSwipeRefreshLayout;
import com.belrenex.wallpaper.util.Jumper;
import com.belrenex.wallpaper.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 分类页面
 */
public class CategoryActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivBack;
    private TextView tvCategoryName;

    private SuperSwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView mRecyclerView;

    /**
     * Key of the string extra that supplies the category; the value is used both as the screen
     * title and as the request filter.
     */
    public static final String INTENT_CATEGORY = "intent_category";
    private String category;


    private WallPaperAdapter adapter;
    /**
     * The list the adapter is built with; later changes to what is shown go through the adapter's
     * refreshData and addData.
     */
    private List<PictureBean> list = new ArrayList<>();

    private LoadMoreView loadMoreView;

    /**
     * One-based page number sent with each request, shared by refresh and load-more: load-more
     * raises it before asking, a failed load-more lowers it back, and a refresh forces it to 1.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Read before initView because initView sets the title from it; if the extra is absent,
        // category is null and is passed as is to the title and the request.
        category = getIntent().getStringExtra(INTENT_CATEGORY);
        initView();
        // The first load is a refresh, so it starts at page 1 and replaces the still-empty list.
        getPicturesByCategory(category, true);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back_category);
        tvCategoryName = findViewById(R.id.tv_category_name);
        swipeRefreshLayout = findViewById(R.id.pull_to_refresh_category);
        mRecyclerView = findViewById(R.id.ptr_category_recycler_view);

        tvCategoryName.setText(category);
        ivBack.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new WallPaperAdapter(list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new WallPaperAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int typeClick, Object data) {
                ToastUtil.SHORT.toast(CategoryActivity.this, "点击了： " + position);
                // The adapter's data object is taken to be a PictureBean.
                PictureBean content = (PictureBean) data;
                int type = content.getType();
                // Items of any other type only show the toast.
                if (type == 2){
                    if (typeClick == WallPaperAdapter.OnItemClickListener.TYPE_DETAIL){
                        // Hands over the adapter's whole current list and the tapped position so
                        // the detail screen can start there; the cast succeeds only if getList
                        // returns an ArrayList at runtime.
                        Jumper.newJumper()
                                .setAheadInAnimation(R.anim.activity_push_in_right)
                                .setAheadOutAnimation(R.anim.activity_alpha_out)
                                .setBackInAnimation(R.anim.activity_alpha_in)
                                .setBackOutAnimation(R.anim.activity_push_out_right)
                                .putSerializable(DetailActivity.INTENT_PICTURE_DATA, (ArrayList<PictureBean>) adapter.getList())
                                .putInt(DetailActivity.INTENT_PICTURE_POSITION, position)
                                .jump(CategoryActivity.this, DetailActivity.class);
                    } else if (typeClick == WallPaperAdapter.OnItemClickListener.TYPE_LIKE){
                        likePicture(content.getImg_url());
                    }
                }
            }
        });

        PullToRefreshView pullToRefreshView = new PullToRefreshView(this);
        loadMoreView = new LoadMoreView(this);
        swipeRefreshLayout.setHeaderView(pullToRefreshView);
        swipeRefreshLayout.setFooterView(loadMoreView);

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefreshView.stateRefreshing();
                pageIndex = 1;
                getPicturesByCategory(category, true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // Switches the header's hint between its two notice states as the pull crosses the
                // layout's trigger point.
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
                // Raised before the request so that it asks for the next page: after the first
                // page (1), a push asks for page 2.
                pageIndex ++;
                loadMoreView.stateloadMoreLoading();
                getPicturesByCategory(category, false);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back_category:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * isRefresh decides both whether pageIndex is forced to 1 and whether the results replace or
     * extend the list.
     */
    private void getPicturesByCategory(String category, boolean isRefresh){
        if (isRefresh){
            pageIndex = 1;
        }
        UserRequesterImpl.getInstance().getPicturesByCategory(pageIndex, 20, category, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.i("--->", "getPicturesByCategory onSuccess: " + s);
                ArrayList<PictureBean> temp = new ArrayList<PictureBean>();
                // An empty body is treated as an empty page.
                if (!TextUtils.isEmpty(s)){
                    try{
                        // If parsing throws, temp stays empty, and the finally block still
                        // releases the header or footer.
                        ArrayList<PictureBean> tempList = (ArrayList<PictureBean>) JSON.parseArray(s, PictureBean.class);
                        if (temp != null) {
                            temp.addAll(tempList);
                        }
                    } catch (Exception e){

                    } finally {
                        // A refresh replaces the list, so an empty result clears the grid; a
                        // load-more appends the new items.
                        if (isRefresh){
                            adapter.refreshData(temp);
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            adapter.addData(temp);
                            // An empty appended page switches the footer to its no-more state;
                            // pageIndex is not lowered, so a later push asks for the page after
                            // it.
                            if (temp.isEmpty()) {
                                loadMoreView.stateNomore();
                            }
                            swipeRefreshLayout.setLoadMore(false);
                        }
                    }
                } else {
                    // Same handling as the finally block with an empty temp: a refresh clears the
                    // grid, and a load-more marks that there is nothing more.
                    if (isRefresh){
                        adapter.refreshData(temp);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        adapter.addData(temp);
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
                if (isRefresh){
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    pageIndex --;
                    swipeRefreshLayout.setLoadMore(false);
                }
            }
        });
    }

    /**
     * Sends a like for the given image URL; the response body is ignored.
     */
    private void likePicture(String url){
        UserRequesterImpl.getInstance().likePicture(url, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }
        });
    }
}
