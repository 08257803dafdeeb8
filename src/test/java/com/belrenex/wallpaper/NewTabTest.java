/*
 * Tests the "new" tab. The category label opens a popup of three names, and choosing one reloads
 * the grid with that category's pictures, which pull-to-refresh then keeps. It also checks the
 * load-more retry and that an empty category list still closes the progress dialog. The last test
 * runs its own local HTTP server that answers "[]" on every path and points http.proxyPort at it,
 * restarting the backend afterwards.
 */
package com.belrenex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrenex.wallpaper.bean.PictureBean;
import com.belrenex.wallpaper.ui.activity.MainActivity;
import com.belrenex.wallpaper.ui.adapter.WallPaperAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

public class NewTabTest extends BackendTest {

    @Test
    public void firstCategoryLoadsAndChoosingAnotherReloadsTheGrid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = main.findViewById(R.id.tv_category_select);
        RecyclerView grid = main.findViewById(R.id.ptr_frag_main_new_recycler_view);
        // This grid has no banner header, so an item count of 20 equals the first category's 20
        // pictures.
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals("Nature", label.getText().toString());

        label.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView names = (ListView) popup.getContentView();
        assertEquals(3, names.getAdapter().getCount());
        // Item 1 is "City": the label changes at once and the list is replaced by City's 4
        // pictures.
        names.performItemClick(null, 1, 1);
        assertEquals("City", label.getText().toString());
        List<PictureBean> list = ((WallPaperAdapter) grid.getAdapter()).getList();
        waitFor(() -> list.size() == 4);
        assertEquals("City", list.get(0).getImg_category());

        // Liking Old Bridge on the server makes the refresh show 32 at index 1, while the list
        // stays on City.
        backend("addLikeByUrl.php?url=" + IMAGES + "old_bridge.png");
        drag((View) grid.getParent(), 100, 400);
        waitFor(() -> "32".equals(list.get(1).getImg_like()));
        assertEquals("City", list.get(3).getImg_category());
    }

    @Test
    public void failedLoadMoreLetsTheFooterGoAndAsksForThatPageAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.ptr_frag_main_new_recycler_view);
        List<PictureBean> list = ((WallPaperAdapter) grid.getAdapter()).getList();
        waitFor(() -> list.size() == 20);
        failLoadMoreThenRetry(grid);
        waitFor(() -> list.size() == 22);
    }

    @Test
    public void emptyCategoryListClosesTheProgressDialog() throws Exception {
        stopBackend();
        // Port 0 lets the system pick a free loopback port; a backlog of 0 leaves the queue size
        // to the system default.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            // The declared length of 2 bytes matches the body "[]".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        empty.start();
        // Setting http.proxyPort sends proxied HTTP traffic to this server's port.
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.rb_main_new).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog progress = ShadowDialog.getLatestDialog();
            // Even with no categories to show, the progress dialog must be dismissed.
            waitFor(() -> shadowOf(progress).hasBeenDismissed());
            RecyclerView grid = main.findViewById(R.id.ptr_frag_main_new_recycler_view);
            assertTrue(((WallPaperAdapter) grid.getAdapter()).getList().isEmpty());
        } finally {
            // The local server is stopped and the shared backend restarted in the finally block,
            // so later tests get it back even if an assertion fails.
            empty.stop(0);
            startBackend();
        }
    }
}
