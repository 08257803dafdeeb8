/*
 * Checks the like toggle on a home-grid card and on the detail screen. Each tap flips the icon and
 * moves the count by one, and a like on a card is also stored by the backend. drawableRes reads
 * which resource Robolectric built a drawable from, so the tests can tell the icons apart.
 */
package com.belrenex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrenex.wallpaper.ui.activity.DetailActivity;
import com.belrenex.wallpaper.ui.activity.MainActivity;

import org.junit.Test;

public class LikeTest extends BackendTest {

    private static int drawableRes(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void heartOnACardTogglesAndSendsTheLike() throws Exception {
        MainActivity main = startMainWithHomeFeed();
        RecyclerView grid = main.findViewById(R.id.ptr_frag_main_home_recycler_view);
        // Position 2 is the first picture card, Green Hills, which starts with 37 likes.
        itemView(grid, 2).findViewById(R.id.tv_love_num).performClick();
        // The card is looked up again after the click, so the check reads the view as it is bound
        // now.
        TextView count = itemView(grid, 2).findViewById(R.id.tv_love_num);
        assertEquals(" 38", count.getText().toString());
        assertEquals(R.mipmap.icon_category_like, drawableRes(count.getCompoundDrawables()[0]));
        // Polls the backend search until the stored count reaches 38; a failed request counts as
        // not yet.
        waitFor(() -> {
            try {
                return backend("searchRandom.php?limit=1&search=green+hills").contains("\"img_like\":\"38\"");
            } catch (Exception e) {
                return false;
            }
        });

        // A second tap undoes the like: back to 37 with the plain icon.
        count.performClick();
        count = itemView(grid, 2).findViewById(R.id.tv_love_num);
        assertEquals(" 37", count.getText().toString());
        assertEquals(R.mipmap.ic_love_num, drawableRes(count.getCompoundDrawables()[0]));
    }

    @Test
    public void likeButtonOnTheDetailScreenTogglesIconAndCount() throws Exception {
        MainActivity main = startMainWithHomeFeed();
        itemView(main.findViewById(R.id.ptr_frag_main_home_recycler_view), 3).findViewById(R.id.icon).performClick();
        DetailActivity detail = startNext(main, DetailActivity.class);
        TextView love = detail.findViewById(R.id.tv_detail_love);
        assertEquals("5", love.getText().toString());

        love.performClick();
        assertEquals("6", love.getText().toString());
        // On the detail screen the heart is the top compound drawable (index 1), while on the card
        // it is the left one (index 0).
        assertEquals(R.mipmap.ic_toolbar_like_hl, drawableRes(love.getCompoundDrawables()[1]));
        love.performClick();
        assertEquals("5", love.getText().toString());
        assertEquals(R.mipmap.ic_toolbar_like_nor, drawableRes(love.getCompoundDrawables()[1]));
    }
}
