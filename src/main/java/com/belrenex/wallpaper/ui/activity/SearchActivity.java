/*
 * Runs a keyword search for pictures and shows the results in a three-column staggered grid.
 * Pressing the keyboard's search action hides the keyboard and calls search, which asks
 * UserRequesterImpl for page 1 with 50 results and, on success, parses the JSON array into
 * PictureBean items handed to adapter.refreshData. Taps on a result go through the adapter's item
 * listener to either DetailActivity or likePicture, and the back icon closes the screen.
 */
package com.belrenex.wallpaper.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener{
  private ImageView ivBack;
  private EditText edtSearch;
  private RecyclerView mRecyclerView;
  private WallPaperAdapter adapter;
  private SuperSwipeRefreshLayout swipeRefreshLayout;
  private LoadMoreView loadMoreView;
  private PullToRefreshView pullToRefreshView;
  /**
   * The list the adapter is built with; later searches pass new lists to refreshData and this one
   * is never filled here.
   */
  private ArrayList<PictureBean> pictureBeanList = new ArrayList<>();


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    initView();
  }

  private void initView() {
    ivBack = findViewById(R.id.iv_back_search);
    edtSearch = findViewById(R.id.edt_search);
    swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_frag_main_new);
    mRecyclerView = findViewById(R.id.ptr_frag_main_new_recycler_view);
    pullToRefreshView = new PullToRefreshView(this);
    loadMoreView = new LoadMoreView(this);
    swipeRefreshLayout.setHeaderView(pullToRefreshView);
    swipeRefreshLayout.setFooterView(loadMoreView);
    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
    adapter = new WallPaperAdapter(pictureBeanList);
    mRecyclerView.setAdapter(adapter);
    edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false so default handling continues; an empty box still
        // sends a search with an empty keyword.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          String keyWords = edtSearch.getText().toString();
          // Keyboard searches pass isRefresh false, so the refresh indicator is left alone.
          search(keyWords,false);
          return true;
        }
        return false;
      }
    });
    adapter.setOnItemClickListener(new WallPaperAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position, int typeClick, Object data) {
        PictureBean bean = (PictureBean) data;
        int type = bean.getType();
        // Only items of type 2 react to clicks. Click type 1 opens the detail page on the result
        // list at the clicked position, and click type 2 sends a like.
        if (type == 2) {
          if (typeClick == WallPaperAdapter.OnItemClickListener.TYPE_DETAIL) {
            // The cast to ArrayList lets the list travel as a Serializable extra; the detail page
            // pushes in from the right while this one fades, and going back reverses it.
            Jumper.newJumper()
                .setAheadInAnimation(R.anim.activity_push_in_right)
                .setAheadOutAnimation(R.anim.activity_alpha_out)
                .setBackInAnimation(R.anim.activity_alpha_in)
                .setBackOutAnimation(R.anim.activity_push_out_right)
                .putSerializable(DetailActivity.INTENT_PICTURE_DATA, (ArrayList<PictureBean>) adapter.getList())
                .putInt(DetailActivity.INTENT_PICTURE_POSITION, position)
                .jump(SearchActivity.this, DetailActivity.class);
          } else if (typeClick == WallPaperAdapter.OnItemClickListener.TYPE_LIKE) {
            likePicture(bean.getImg_url());

          }
        }
      }
    });
    ivBack.setOnClickListener(this);
  }
  @Override
  public void onClick(View view) {
    // Only the back icon is registered with this listener; it closes the search screen.
    switch (view.getId()) {
      case R.id.iv_back_search:
        finish();
        break;
    }
  }

  private void search(String keyWords,final boolean isRefresh){
     // Every call asks for page 1 with 50 per page, so at most one page of results is shown. Only
     // onSuccess is handled; on a failed request this code leaves the list and the indicator as
     // they were.
     UserRequesterImpl.getInstance().searchPicture(1,50, keyWords, new StringCallback() {
       @Override
       public void onSuccess(String s, Call call, Response response) {
         Log.i("--->", "searchPicture onSuccess: " + s);
       // An empty body keeps the previous results and, for a refresh, just stops the indicator.
       if (!TextUtils.isEmpty(s)){
         try {
           // A response that can't be read empties the list, so no earlier results stay shown.
           ArrayList<PictureBean> tempList = (ArrayList<PictureBean>) JSON.parseArray(s,PictureBean.class);
           adapter.refreshData(tempList);
           if (isRefresh){
             swipeRefreshLayout.setRefreshing(false);
           }
         } catch (Exception e) {
           adapter.refreshData(new ArrayList<PictureBean>());
         }
       }else{
         if (isRefresh){
           swipeRefreshLayout.setRefreshing(false);
         }
       }
       }
     });
  }
  private void likePicture(String url){
    // The reply to the like request is ignored, so nothing on screen changes from here.
    UserRequesterImpl.getInstance().likePicture(url, new StringCallback() {
      @Override
      public void onSuccess(String s, Call call, Response response) {

      }
    });
  }
}
