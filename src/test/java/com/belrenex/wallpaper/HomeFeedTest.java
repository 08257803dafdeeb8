/*
 * Checks the home tab's feed: the first load with its progress dialog, and the adapter layout of
 * banner header, full-span category rows and sized picture cards. It also covers pull-to-refresh
 * and load-more with their header and footer texts, and the failure paths when the backend is
 * stopped. Adapter position p shows list index p - 1, because position 0 is the banner header
 * outside the list. The last two tests build the header, footer and a card on their own, without
 * the backend.
 */
package com.belrenex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belrenex.wallpaper.bean.PictureBean;
import com.belrenex.wallpaper.ui.activity.MainActivity;
import com.belrenex.wallpaper.ui.adapter.WallPaperAdapter;
import com.belrenex.wallpaper.ui.view.LoadMoreView;
import com.belrenex.wallpaper.ui.view.PullToRefreshView;
import com.belrenex.wallpaper.util.DevUtils;
import com.belrenex.wallpaper.view.DialogRequestProgress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class HomeFeedTest extends BackendTest {

    @Test
    public void homeFeedShowsBannerCategoryRowsAndSizedCards() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.ptr_frag_main_home_recycler_view);
        // More than one item means data has arrived, since the banner header alone counts as one.
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DialogRequestProgress);
        // The progress dialog is shown while the feed loads and must be dismissed once it has
        // arrived.
        assertTrue(shadowOf(progress).hasBeenDismissed());

        List<PictureBean> list = ((WallPaperAdapter) grid.getAdapter()).getList();
        // The list holds 20 entries. Index 0 is the "Nature" category row (type 3), index 1 is its
        // first picture, and index 11 starts the "City" entries.
        assertEquals(3 + 10 + 4 + 3, list.size());
        assertEquals("Nature", list.get(0).getImg_category());
        assertEquals(3, list.get(0).getType());
        assertEquals("Green Hills", list.get(1).getImg_title());
        assertEquals("City", list.get(11).getImg_category());

        View header = itemView(grid, 0);
        waitFor(() -> ((ViewPager) header.findViewById(R.id.header_home_view_pager)).getAdapter().getCount() == 3);
        // The banner header and the category rows span every column of the staggered grid.
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) header.getLayoutParams()).isFullSpan());
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) itemView(grid, 1).getLayoutParams()).isFullSpan());
        assertEquals("Nature", ((TextView) itemView(grid, 1)).getText().toString());

        View card = itemView(grid, 2);
        // Card width is the screen width minus 48 dp, split over three columns. Height scales that
        // width by 600 / 400; for example, a width of 300 px gives a height of 450 px.
        int width = (DevUtils.getScreenTools(main).getScreenWidth() - DevUtils.getScreenTools(main).dip2px(48)) / 3;
        assertEquals(width, card.findViewById(R.id.icon).getLayoutParams().width);
        assertEquals(width * 600 / 400, card.findViewById(R.id.icon).getLayoutParams().height);
        assertEquals("Nature", ((TextView) card.findViewById(R.id.tv_pic_name)).getText().toString());
        // The like count is shown with a leading space.
        assertEquals(" 37", ((TextView) card.findViewById(R.id.tv_love_num)).getText().toString());
    }

    @Test
    public void pullDownRefreshesAndPushUpPastTheLastPageSaysNoMore() throws Exception {
        MainActivity main = startMainWithHomeFeed();
        RecyclerView grid = main.findViewById(R.id.ptr_frag_main_home_recycler_view);
        List<PictureBean> list = ((WallPaperAdapter) grid.getAdapter()).getList();
        // Liking Misty Forest on the server raises its count from 5 to 6, so the refresh can be
        // seen at list index 2.
        backend("addLikeByUrl.php?url=" + IMAGES + "misty_forest.png");

        drag((View) grid.getParent(), 100, 400);
        waitFor(() -> "6".equals(list.get(2).getImg_like()));
        // Refresh replaces the list instead of appending to it, so the size stays at 20.
        assertEquals(20, list.size());

        pushUpAtEnd(grid);
        TextView footer = main.findViewById(R.id.footer_text_view);
        waitFor(() -> "No more data".equals(footer.getText().toString()));
        // The home feed has a single page, so the footer says "No more data" and nothing is added.
        assertEquals(20, list.size());
    }

    @Test
    public void failedRefreshAndLoadMoreLetTheHeaderAndFooterGo() throws Exception {
        // With the backend stopped, the refresh fails, and the header must go back to "Pull to
        // refresh" instead of staying in its loading state. The finally block restarts the backend
        // even when that check fails.
        stopBackend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.ptr_frag_main_home_recycler_view);
        try {
            drag((View) grid.getParent(), 100, 400);
            nudgeUntil(grid, 30, R.id.text_view, "Pull to refresh");
        } finally {
            startBackend();
        }
        drag((View) grid.getParent(), 100, 400);
        // 21 items means the banner header plus 20 entries.
        waitFor(() -> grid.getAdapter().getItemCount() == 21);

        failLoadMoreThenRetry(grid);
        TextView footer = main.findViewById(R.id.footer_text_view);
        // After the retry the footer ends at "No more data", because the home feed has only one
        // page.
        waitFor(() -> "No more data".equals(footer.getText().toString()));
    }

    @Test
    public void headerAndFooterMadeFromALayoutShowTheirStates() {
        // The activity is built but not set up; it only serves as a context for views made from an
        // empty attribute set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        PullToRefreshView header = new PullToRefreshView(main, attrs);
        header.stateCanRefreshNotice();
        assertEquals("Release to refresh", ((TextView) header.findViewById(R.id.text_view)).getText().toString());
        LoadMoreView footer = new LoadMoreView(main, attrs);
        footer.stateNomore();
        assertEquals("No more data", ((TextView) footer.findViewById(R.id.footer_text_view)).getText().toString());
    }

    @Test
    public void pullRefreshesOnlyFromTheTopAndPastTheHeader() throws Exception {
        MainActivity main = startMainWithHomeFeed();
        RecyclerView grid = main.findViewById(R.id.ptr_frag_main_home_recycler_view);
        TextView header = main.findViewById(R.id.text_view);
        // Showing the last item moves the grid off the top, so the drag must not start a refresh
        // and the header text stays empty.
        itemView(grid, grid.getAdapter().getItemCount() - 1);
        drag((View) grid.getParent(), 100, 400);
        assertEquals("", header.getText().toString());

        itemView(grid, 0);
        // A short drag shows "Pull to refresh"; a longer drag past the header shows "Loading...".
        drag((View) grid.getParent(), 100, 160);
        assertEquals("Pull to refresh", header.getText().toString());
        drag((View) grid.getParent(), 100, 400);
        assertEquals("Loading...", header.getText().toString());
    }

    @Test
    public void cardWithoutHeightIsSquare() {
        PictureBean bean = new PictureBean();
        // View type 2 is the picture card, as onCreateViewHolder is called with 2 below.
        bean.setType(2);
        bean.setThumb_width("400");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        RecyclerView grid = new RecyclerView(main);
        grid.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        WallPaperAdapter adapter = new WallPaperAdapter(java.util.Collections.singletonList(bean));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid, 2);
        adapter.onBindViewHolder(holder, 0);
        View icon = holder.itemView.findViewById(R.id.icon);
        assertTrue(icon.getLayoutParams().width > 0);
        // With only a thumbnail width set, the icon's height equals its width.
        assertEquals(icon.getLayoutParams().width, icon.getLayoutParams().height);
    }
}
