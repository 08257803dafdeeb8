/*
 * Covers the picture detail screen reached from the home grid. It checks paging through the list
 * shared with the grid, hiding the bars, switching preview scale, the storage-permission download
 * flow, the share menu and the app-offer dialog with its web page. Each test first stores an offer
 * setting under the "ofs" preference key through openMistyForest. With "open":"0" preview and
 * download act directly; with "open":"1" they show AppShowDialog instead. The field grid holds the
 * home adapter's list, so assertions can compare what the detail screen shows with it.
 */
package com.belrenex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrenex.wallpaper.bean.PictureBean;
import com.belrenex.wallpaper.ui.activity.DetailActivity;
import com.belrenex.wallpaper.ui.activity.MainActivity;
import com.belrenex.wallpaper.ui.adapter.WallPaperAdapter;
import com.belrenex.wallpaper.util.SharepreferenceUtils;
import com.belrenex.wallpaper.view.AppShowDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.List;

public class DetailTest extends BackendTest {

    /**
     * Set by openMistyForest to the home adapter's list, which the detail pager pages through, so
     * pager page i matches list index i.
     */
    private List<PictureBean> grid;

    /**
     * Opens the detail screen on "Misty Forest", the third entry of the home grid's list.
     */
    private DetailActivity openMistyForest(String offers) throws Exception {
        MainActivity main = startMainWithHomeFeed();
        // The offer setting is stored before the detail screen opens, so that screen already sees
        // it.
        SharepreferenceUtils.getInstance().commit(main, "ofs", offers);
        android.support.v7.widget.RecyclerView view = main.findViewById(R.id.ptr_frag_main_home_recycler_view);
        grid = ((WallPaperAdapter) view.getAdapter()).getList();
        // Adapter position 3 is list index 2, because the banner header sits before the list. The
        // title counts from 1 over all 20 entries, category row included, which gives "3 / 20".
        itemView(view, 3).findViewById(R.id.icon).performClick();
        return startNext(main, DetailActivity.class);
    }

    private static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * The pager keeps neighbouring pages as children, so the page on screen is the child whose
     * left edge equals the pager's horizontal scroll.
     */
    private static ImageView currentPicture(DetailActivity detail) {
        ViewPager pager = detail.findViewById(R.id.pager_pictures);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.iv_detail);
            }
        }
        // Reached when no child lines up with the scroll, for example before the pager has laid
        // out its pages.
        throw new AssertionError("No current page");
    }

    @Test
    public void detailShowsTheGridListAtThePictureSwipesTogglesBarsAndPreviews() throws Exception {
        DetailActivity detail = openMistyForest("{\"open\":\"0\"}");
        assertEquals("3 / 20", text(detail, R.id.tv_detail_title));
        assertEquals("5", text(detail, R.id.tv_detail_love));

        ((ViewPager) detail.findViewById(R.id.pager_pictures)).setCurrentItem(3, false);
        // Idling the main looper runs the posted page-change work before the title and like count
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4 / 20", text(detail, R.id.tv_detail_title));
        // Page 3 is list index 3, so the like count must match that bean in the shared list.
        assertEquals(grid.get(3).getImg_like(), text(detail, R.id.tv_detail_love));

        // One tap on the picture hides both the header and the bottom bar; a second tap shows them
        // again.
        currentPicture(detail).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.headview).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bottomview).getVisibility());
        currentPicture(detail).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.headview).getVisibility());

        detail.findViewById(R.id.tv_detail_preview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Preview switches the current picture to CENTER_INSIDE, and a second tap returns it to
        // CENTER_CROP.
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, currentPicture(detail).getScaleType());
        detail.findViewById(R.id.tv_detail_preview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImageView.ScaleType.CENTER_CROP, currentPicture(detail).getScaleType());
    }

    @Test
    public void downloadAsksForStorageThenSavesAndScansThePicture() throws Exception {
        DetailActivity detail = openMistyForest("{\"open\":\"0\"}");
        detail.findViewById(R.id.tv_detail_download).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, shadowOf(detail).getLastRequestedPermission().requestCode);

        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The permission result is delivered by hand with the same code 1000 that was requested.
        detail.onRequestPermissionsResult(1000, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // The picture is saved under a WallPaper folder in external storage, with the image's file
        // name.
        File saved = new File(Environment.getExternalStorageDirectory(), "WallPaper/misty_forest.png");
        // The media scanner recording the saved path marks the end of the save, so the test polls
        // for it.
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertTrue(saved.length() > 0);
        // The dialog shown during the save must be closed once the file is written.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A denial sends the user to this app's details page in system settings, addressed by its
        // package URI.
        detail.onRequestPermissionsResult(1000, storage, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(detail).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.belrenex.wallpaper"), settings.getData());
    }

    @Test
    public void openOffersShowTheAppDialogWhoseChoiceShowsItsOfferPage() throws Exception {
        // Takes the backend's offer response and switches "open" to "1", so offers are active on
        // this screen.
        DetailActivity detail = openMistyForest(backend("getOfferNine.php").replace("\"open\":\"0\"", "\"open\":\"1\""));
        detail.findViewById(R.id.tv_detail_preview).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppShowDialog);
        // Preview shows the offer dialog instead of switching scale, so the Misty Forest bean at
        // list index 2 keeps CENTER_CROP.
        assertEquals(ImageView.ScaleType.CENTER_CROP, grid.get(2).getScaleType());

        detail.findViewById(R.id.tv_detail_download).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds the app ListView as its first child.
        ListView apps = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        View second = apps.getAdapter().getView(1, null, apps);
        assertEquals("Clock Widget", ((TextView) second.findViewById(R.id.tv_app_name)).getText().toString());
        // Choosing the second app closes the dialog and loads that app's offer page, keyed by its
        // package, in the WebView.
        apps.performItemClick(second, 1, 1);
        assertFalse(dialog.isShowing());
        WebView offer = detail.findViewById(R.id.offerview);
        assertEquals(View.VISIBLE, offer.getVisibility());
        assertTrue(shadowOf(offer).getLastLoadedUrl().endsWith("package=com.example.clockwidget"));

        // The first back press only hides the offer page; the second one finishes the activity.
        detail.onBackPressed();
        assertEquals(View.GONE, offer.getVisibility());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    /**
     * Opens the share menu, checks that item 2 is "Google+", then picks the given item by
     * position.
     */
    private static void share(DetailActivity detail, int choice) {
        detail.findViewById(R.id.iv_detail_share).performClick();
        ListView targets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Google+", targets.getAdapter().getItem(2));
        targets.performItemClick(null, choice, choice);
    }

    @Test
    public void shareOffersTwitterFacebookAndGooglePlus() throws Exception {
        DetailActivity detail = openMistyForest("{\"open\":\"0\"}");
        String url = IMAGES + "misty_forest.png";
        share(detail, 1);
        // Choice 1 starts an activity whose text is the bare image URL.
        assertEquals(url, shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        share(detail, 2);
        // Google+ is started for a result with an ACTION_SEND intent whose text is the title
        // followed by the URL.
        Intent googlePlus = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, googlePlus.getAction());
        assertEquals("Misty Forest " + url, googlePlus.getStringExtra(Intent.EXTRA_TEXT));

        // Clearing the earlier intents makes the peek below see only the tweet intent.
        shadowOf(detail).clearNextStartedActivities();
        share(detail, 0);
        // The tweet intent only appears after the picture has been written to a file, so the test
        // polls for it. The file is attached as EXTRA_STREAM, must be a non-empty .png, and sits
        // in the app's external Pictures directory.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent tweet = shadowOf(detail).getNextStartedActivity();
        assertEquals("Misty Forest " + url, tweet.getStringExtra(Intent.EXTRA_TEXT));
        File image = new File(((Uri) tweet.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(image.getName().endsWith(".png") && image.length() > 0);
        assertEquals(detail.getExternalFilesDir(Environment.DIRECTORY_PICTURES), image.getParentFile());
    }
}
