/*
 * Tab showing the wallpapers of one chosen category in a three-column staggered grid, with
 * pull-to-refresh and load-more. On startup it shows a progress dialog, loads the category names,
 * selects the first one and requests its pictures; whichever callback ends that chain closes the
 * dialog. The label tvCategorySelect holds the current category: refresh and load-more read their
 * query from its text, and picking a category in the popup rewrites the label and reloads page 1.
 * pageIndex is shared paging state, reset to 1 by refreshes, raised by load-more and lowered back
 * when that request fails. Detail clicks open DetailActivity for type 2 items, and like clicks
 * send the image URL.
 */
package com.belrenex.wallpaper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrenex.wallpaper.R;
import com.belrenex.wallpaper.bean.PictureBean;
import com.belrenex.wallpaper.bean.PictureCategoryBean;
import com.belrenex.wallpaper.request.UserRequesterImpl;
import com.belrenex.wallpaper.ui.activity.DetailActivity;
import com.belrenex.wallpaper.ui.adapter.WallPaperAdapter;
import com.belrenex.wallpaper.ui.view.LoadMoreView;
import com.belrenex.wallpaper.ui.view.PullToRefreshView;
import com.belrenex.wallpaper.ui.view.SuperSwipeRefreshLayout;
import com.belrenex.wallpaper.ui.view.helper.PopViewHelper;
import com.belrenex.wallpaper.util.Jumper;
import com.belrenex.wallpaper.view.DialogRequestProgress;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

public class MainNewFragment extends BaseFragment implements View.OnClickListener, PopViewHelper.OnCategorySelectListener {

    private TextView tvCategorySelect;

    private View lineTop;

    private SuperSwipeRefreshLayout swipeRefreshLayout;

    private LoadMoreView loadMoreView;

    private PullToRefreshView pullToRefreshView;

    private RecyclerView mRecyclerView;

    private WallPaperAdapter adapter;

    private DialogRequestProgress dialogRequestProgress;

    private ArrayList<PictureBean> pictureBeanList = new ArrayList<>();

    /**
     * Category names in server order. It stays null until the first category reply parses, and the
     * popup is offered only when the list is non-empty.
     */
    private ArrayList<String> picCategories;

    /**
     * Index in picCategories of the category shown: 0 after the first load, then the popup's
     * choice after each selection.
     */
    private int categoryPosition;

    /**
     * Page number sent with the next picture request, starting at 1.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; initView finds its views by id in this layout.
        return inflater.inflate(R.layout.frag_main_new, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The dialog is shown before the category request, because the closing happens in that
        // request's failure paths or in the picture request's onAfter.
        dialogRequestProgress = new DialogRequestProgress(context);
        dialogRequestProgress.show();
        getPicCategory();
    }

    private void initView(View view) {
        tvCategorySelect = view.findViewById(R.id.tv_category_select);
        lineTop = view.findViewById(R.id.line_frag_new);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_frag_main_new);
        mRecyclerView = view.findViewById(R.id.ptr_frag_main_new_recycler_view);
        pullToRefreshView = new PullToRefreshView(context);
        loadMoreView = new LoadMoreView(context);
        swipeRefreshLayout.setHeaderView(pullToRefreshView);
        swipeRefreshLayout.setFooterView(loadMoreView);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new WallPaperAdapter(pictureBeanList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new WallPaperAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int typeClick, Object data) {
                PictureBean pictureBean = (PictureBean) data;
                int type = pictureBean.getType();
                // Unlike the home tab, the kind of click is checked first. Detail acts only on
                // type 2 items and passes the adapter's full current list and the position to
                // DetailActivity, while like acts on items of any type.
                if (typeClick == WallPaperAdapter.OnItemClickListener.TYPE_DETAIL) {
                    if (type == 2) {
                        Jumper.newJumper().setAheadInAnimation(R.anim.activity_push_in_right)
                                .setAheadOutAnimation(R.anim.activity_alpha_out)
                                .setBackInAnimation(R.anim.activity_alpha_in)
                                .setBackOutAnimation(R.anim.activity_push_out_right)
                                .putSerializable(DetailActivity.INTENT_PICTURE_DATA, (ArrayList<PictureBean>) adapter.getList())
                                .putInt(DetailActivity.INTENT_PICTURE_POSITION, position)
                                .jump(MainNewFragment.this, DetailActivity.class);
                    }
                } else if (typeClick == WallPaperAdapter.OnItemClickListener.TYPE_LIKE) {
                    likePicture(pictureBean.getImg_url());
                }
            }
        });
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and reads the category from the label, so it
                // refreshes whatever category is shown.
                pageIndex = 1;
                pullToRefreshView.stateRefreshing();
                getPicturesByCategory(tvCategorySelect.getText().toString(), true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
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
                // Raised before the request so that getPicturesByCategory sends the next page,
                // using the label's category.
                pageIndex ++ ;
                loadMoreView.stateloadMoreLoading();
                getPicturesByCategory(tvCategorySelect.getText().toString(), false);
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

        tvCategorySelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_category_select:
                // Before the category reply has parsed, or when it held no names, the click does
                // nothing.
                if (picCategories != null && picCategories.size() > 0) {
                    // The popup anchors to lineTop and reports the choice back through
                    // onCategorySelect on this fragment.
                    PopViewHelper.showCategoryWindow(context, lineTop, picCategories, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCategorySelect(int position, String category) {
        categoryPosition = position;
        tvCategorySelect.setText(category);
        // A new category starts again from page 1, and the list is replaced rather than appended
        // to.
        pageIndex = 1;
        getPicturesByCategory(category, true);
    }

    private void getPicCategory() {
        UserRequesterImpl.getInstance().getPictureCategory(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // The body is a JSON array of category objects, and only their cy_name values are
                // kept, in order. A null parse result leaves picCategories as it was.
                ArrayList<PictureCategoryBean> pictureCategoryList = (ArrayList<PictureCategoryBean>) JSON.parseArray(body, PictureCategoryBean.class);
                if (pictureCategoryList != null) {
                    picCategories = new ArrayList<>();
                    Iterator<PictureCategoryBean> iterator = pictureCategoryList.iterator();
                    PictureCategoryBean temp;
                    while (iterator.hasNext()) {
                        temp = iterator.next();
                        picCategories.add(temp.getCy_name());
                    }
                }
                // With at least one name, the first becomes the shown category and its pictures
                // load as a refresh. Example: names [A, B] show A and request page 1 of A.
                if (picCategories != null && picCategories.size() > 0) {
                    categoryPosition = 0;
                    String category = picCategories.get(0);
                    tvCategorySelect.setText(category);
                    getPicturesByCategory(category, true);
                } else if (dialogRequestProgress != null) {
                    // No picture request follows an empty list, so the dialog is closed here.
                    if (dialogRequestProgress.isShowing()) {
                        dialogRequestProgress.dismiss();
                    }
                    dialogRequestProgress = null;
                }
            }

            // When a category loads, the dialog is left for the picture request's onAfter to
            // dismiss. Here it must be closed directly, because no picture request follows.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (dialogRequestProgress != null) {
                    if (dialogRequestProgress.isShowing()) {
                        dialogRequestProgress.dismiss();
                    }
                    dialogRequestProgress = null;
                }
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                // Releases the dialog the same way onError does; because the field is nulled,
                // whichever of the two runs later does nothing.
                super.onCacheError(call, e);
                if (dialogRequestProgress != null) {
                    if (dialogRequestProgress.isShowing()) {
                        dialogRequestProgress.dismiss();
                    }
                    dialogRequestProgress = null;
                }
            }
        });
    }

    private void getPicturesByCategory(String category, final boolean isRefresh) {
        // Refresh requests always use page 1, whatever value the caller left in pageIndex.
        if (isRefresh) {
            pageIndex = 1;
        }
        // pageIndex and the category are read here, when the request is built.
        UserRequesterImpl.getInstance().getPicturesByCategory(pageIndex, 20, category, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ArrayList<PictureBean> temp = new ArrayList<>();
                // An empty body skips parsing but gets the same UI handling with an empty list: a
                // refresh clears the grid, and a load-more shows the no-more footer.
                if (!TextUtils.isEmpty(body)) {
                    try {
                        // The body is a JSON array of PictureBean. A null result or a thrown parse
                        // error leaves temp empty, and the finally block still updates the grid
                        // and ends the spinner or footer.
                        ArrayList<PictureBean> tempList = (ArrayList<PictureBean>) JSON.parseArray(body, PictureBean.class);
                        if (tempList != null) {
                            temp.addAll(tempList);
                        }
                    } catch (Exception e) {
                    } finally {
                        // A refresh replaces the adapter's data. A load-more appends, and an empty
                        // page marks the footer as having no more.
                        if (isRefresh) {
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
                } else {
                    if (isRefresh) {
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
                // The first picture request to finish closes and nulls the dialog, so later
                // requests skip this block.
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
