/*
 * Walks the search flow in the UI. The search header on the home feed's first item starts
 * SearchActivity, where the test types a query, fires the IME search action and waits until the
 * WallPaperAdapter's list holds one picture. It then opens that picture in DetailActivity and
 * finally leaves search by its back button.
 */
package com.belrenex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belrenex.wallpaper.bean.PictureBean;
import com.belrenex.wallpaper.ui.activity.DetailActivity;
import com.belrenex.wallpaper.ui.activity.MainActivity;
import com.belrenex.wallpaper.ui.activity.SearchActivity;
import com.belrenex.wallpaper.ui.adapter.WallPaperAdapter;

import org.junit.Test;

import java.util.List;

public class SearchTest extends BackendTest {

    @Test
    public void searchBoxOpensSearchAndTheKeyboardKeyListsResults() throws Exception {
        MainActivity main = startMainWithHomeFeed();
        itemView(main.findViewById(R.id.ptr_frag_main_home_recycler_view), 0)
                .findViewById(R.id.flt_header_home_search).performClick();
        SearchActivity search = startNext(main, SearchActivity.class);

        EditText box = search.findViewById(R.id.edt_search);
        shadowOf(search).setCurrentFocus(box);
        box.setText("night");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView grid = search.findViewById(R.id.ptr_frag_main_new_recycler_view);
        // The list is fetched once and then watched, so the wait only ends if the adapter fills
        // this same List object rather than replacing it.
        List<PictureBean> list = ((WallPaperAdapter) grid.getAdapter()).getList();
        waitFor(() -> list.size() == 1);
        assertEquals("Night Skyline", list.get(0).getImg_title());
        itemView(grid, 0).findViewById(R.id.icon).performClick();
        DetailActivity detail = startNext(search, DetailActivity.class);
        // One result, opened at position 0, gives the title 1 / 1.
        assertEquals("1 / 1", ((TextView) detail.findViewById(R.id.tv_detail_title)).getText().toString());

        search.findViewById(R.id.iv_back_search).performClick();
        assertTrue(search.isFinishing());
    }
}
