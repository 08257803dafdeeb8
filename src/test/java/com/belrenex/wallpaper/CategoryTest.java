/*
 * Drives the category screen against the test backend. A category row on the home feed opens
 * CategoryActivity, whose grid fills to 20 pictures, then 22 after one push-up, and then shows the
 * no-more footer on the next push. Tapping the last card opens the detail screen at "22 / 22", and
 * the back arrow finishes the category screen. The second test starts the screen straight from an
 * intent and checks that a failed load-more is asked for again.
 */
package com.belrenex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrenex.wallpaper.bean.PictureBean;
import com.belrenex.wallpaper.ui.activity.CategoryActivity;
import com.belrenex.wallpaper.ui.activity.DetailActivity;
import com.belrenex.wallpaper.ui.activity.MainActivity;
import com.belrenex.wallpaper.ui.adapter.WallPaperAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class CategoryTest extends BackendTest {

    @Test
    public void categoryRowOpensItsPicturesPageByPage() throws Exception {
        MainActivity main = startMainWithHomeFeed();
        // Adapter position 1 is the "Nature" category row, so this click should open the Nature
        // category.
        itemView(main.findViewById(R.id.ptr_frag_main_home_recycler_view), 1).performClick();
        CategoryActivity category = startNext(main, CategoryActivity.class);
        assertEquals("Nature", ((TextView) category.findViewById(R.id.tv_category_name)).getText().toString());

        RecyclerView grid = category.findViewById(R.id.ptr_category_recycler_view);
        List<PictureBean> list = ((WallPaperAdapter) grid.getAdapter()).getList();
        // The list is captured before any page arrives and then polled, so the test relies on the
        // adapter filling this same list object; the first page holds 20 pictures.
        waitFor(() -> list.size() == 20);
        assertEquals("Green Hills", list.get(0).getImg_title());
        pushUpAtEnd(grid);
        // The second page adds the two remaining pictures, 20 + 2 = 22, so index 21 is the last
        // one.
        waitFor(() -> list.size() == 22);
        assertEquals("Foggy Valley", list.get(21).getImg_title());
        pushUpAtEnd(grid);
        TextView footer = category.findViewById(R.id.footer_text_view);
        waitFor(() -> "No more data".equals(footer.getText().toString()));
        // The third push adds nothing; only the footer text changes and the count stays at 22.
        assertEquals(22, list.size());

        itemView(grid, 21).findViewById(R.id.icon).performClick();
        DetailActivity detail = startNext(category, DetailActivity.class);
        // The title is the picture's 1-based position over the list size, so index 21 of 22 reads
        // "22 / 22".
        assertEquals("22 / 22", ((TextView) detail.findViewById(R.id.tv_detail_title)).getText().toString());

        category.findViewById(R.id.iv_back_category).performClick();
        assertTrue(category.isFinishing());
    }

    @Test
    public void failedLoadMoreLetsTheFooterGoAndAsksForThatPageAgain() throws Exception {
        // The category name travels as the INTENT_CATEGORY extra, so the screen opens without
        // going through the main screen.
        Intent intent = new Intent().putExtra(CategoryActivity.INTENT_CATEGORY, "Nature");
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        RecyclerView grid = category.findViewById(R.id.ptr_category_recycler_view);
        List<PictureBean> list = ((WallPaperAdapter) grid.getAdapter()).getList();
        waitFor(() -> list.size() == 20);
        // Ending at 22 rather than 20 shows that the retry asks for page two again instead of
        // skipping it.
        failLoadMoreThenRetry(grid);
        waitFor(() -> list.size() == 22);
    }
}
