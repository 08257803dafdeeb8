/*
 * Shows the pictures passed in through the launching intent in a swipeable pager, with a header
 * that reads "n of total" and a bottom bar for download, preview and like. The current picture is
 * held in pictureBean; page changes update it, and the like, download and share paths read it.
 * Download and preview first read a stored JSON string under "ofs", and when its "open" field is
 * "1" they show an app list dialog instead. On Android M and later, a download first goes through
 * a storage permission check, and the permission result callback starts the download again.
 * Sharing is picked by a type code from a popup, and the pager adapter calls hide() to toggle the
 * header and bottom bar.
 */
package com.belrenex.wallpaper.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belrenex.wallpaper.R;
import com.belrenex.wallpaper.bean.AppList;
import com.belrenex.wallpaper.bean.OfBean;
import com.belrenex.wallpaper.bean.PictureBean;
import com.belrenex.wallpaper.request.UserRequesterImpl;
import com.belrenex.wallpaper.ui.adapter.PictureAdapter;
import com.belrenex.wallpaper.ui.view.helper.ImageAction;
import com.belrenex.wallpaper.ui.view.helper.PopViewHelper;
import com.belrenex.wallpaper.util.DevUtils;
import com.belrenex.wallpaper.util.IClickListener;
import com.belrenex.wallpaper.util.MediaScanner;
import com.belrenex.wallpaper.util.SharepreferenceUtils;
import com.belrenex.wallpaper.view.AppShowDialog;
import com.belrenex.wallpaper.view.DialogRequestProgress;
import com.google.android.gms.plus.PlusShare;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.FileCallback;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DetailActivity extends BaseActivity implements View.OnClickListener, PopViewHelper
        .OnShareTypeListener, IClickListener {

    /**
     * Request code that ties the storage permission request to its case in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_STORAGE_PERMISSIONS = 1000;

    public static final String INTENT_PICTURE_DATA = "intent_picture_data";
    public static final String INTENT_PICTURE_POSITION = "intent_picture_position";

    private PictureAdapter pictureAdapter;
    private ViewPager viewPager;
    private ImageView ivBack;
    private ImageView ivShare;
    private TextView tvTitle;
    private TextView tvDownload;
    private TextView tvPreview;
    private TextView tvLove;

    /**
     * Index of the picture to show first; it comes from the intent and defaults to 0.
     */
    private int position;
    /**
     * Picture on the current page; the page change listener and the preview click reassign it, and
     * like, share and download act on it.
     */
    private PictureBean pictureBean;
    private ArrayList<PictureBean> pictures;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * One progress dialog, created on first use, shared by the share image load and the download
     * so both show and dismiss the same instance.
     */
    private DialogRequestProgress dialogRequestProgress;
    private FrameLayout headview;
    private LinearLayout bottomview;
    /**
     * Web view that is hidden until initOfferView shows it; the back button hides it before
     * leaving the screen.
     */
    private WebView offerview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Intent intent = getIntent();
        // The caller must put the list as a serializable extra under INTENT_PICTURE_DATA, and the
        // position must be a valid index into it.
        pictures = (ArrayList<PictureBean>) intent.getSerializableExtra(INTENT_PICTURE_DATA);
        position = intent.getIntExtra(INTENT_PICTURE_POSITION, 0);
        pictureBean = pictures.get(position);
        // The callback manager collects the results of the share dialog registered below.
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(this);

        // The success, cancel and error callbacks take no action, so a share result changes
        // nothing on this screen.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer
                .Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        initView();
    }

    private void initView() {
        headview = findViewById(R.id.headview);
        bottomview = findViewById(R.id.bottomview);
        offerview = findViewById(R.id.offerview);
        tvTitle = findViewById(R.id.tv_detail_title);
        ivBack = findViewById(R.id.iv_back_detail);
        ivShare = findViewById(R.id.iv_detail_share);
        tvDownload = findViewById(R.id.tv_detail_download);
        tvPreview = findViewById(R.id.tv_detail_preview);
        tvLove = findViewById(R.id.tv_detail_love);

        viewPager = findViewById(R.id.pager_pictures);
        pictureAdapter = new PictureAdapter(this, this);
        viewPager.setAdapter(pictureAdapter);
        // Data is loaded into the adapter before setCurrentItem, because the pager clamps the
        // requested item to the adapter's count, which is still zero without data.
        pictureAdapter.refreshData(pictures);
        viewPager.setCurrentItem(position);

        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        tvLove.setOnClickListener(this);
        if (pictureBean != null) {
            tvLove.setText(pictureBean.getImg_like());
        }
        if (pictures != null) {
            // The title shows a one-based position, so position 0 in a list of 5 fills the string
            // resource with 1 and 5.
            tvTitle.setText(getString(R.string.title_picture_detail, position + 1, pictures.size
                    ()));
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps pictureBean, the like count and the title in step with the page the user
                // swiped to.
                if (pictures != null) {
                    pictureBean = pictures.get(position);
                    tvLove.setText(pictureBean.getImg_like());
                    tvTitle.setText(getString(R.string.title_picture_detail, position + 1,
                            pictures.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_detail:
                finish();
                break;
            case R.id.iv_detail_share:
                PopViewHelper.showShareDialog(this, this);
                break;
            case R.id.tv_detail_download:
                // The offer config is a JSON string kept in shared preferences; when its "open"
                // field equals "1", the app list dialog replaces the download.
                String offerStr = SharepreferenceUtils.getInstance().getString(this, "ofs");
                JsonObject jsonObject = new JsonParser().parse(offerStr).getAsJsonObject();
                String open = jsonObject.get("open").getAsString();
                if (open != null && "1".equals(open)) {
                    AppList appList = new Gson().fromJson(offerStr, AppList.class);
                    new AppShowDialog.Builder(this, appList.getData()).create().show();
                } else {
                    // Runtime permissions apply from M on. When checkStoragePermission returns
                    // false, a request is pending, and onRequestPermissionsResult starts the
                    // download after a grant.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean rs = checkStoragePermission();
                        if (rs) {
                            downloadPicture();
                        }
                    } else {
                        downloadPicture();
                    }
                }
                break;
            case R.id.tv_detail_love:
                // getCompoundDrawables returns left, top, right and bottom, so index 1 is the icon
                // above the like text; its bounds are reused so the new icon keeps the same size.
                Drawable[] drawables = tvLove.getCompoundDrawables();
                Rect bound = null;
                if (drawables != null && drawables.length == 4) {
                    Drawable drawable = drawables[1];
                    if (drawable != null) {
                        bound = drawable.getBounds();
                    }
                }
                // With no top icon yet, the new icon gets a 20dp square at the origin.
                if (bound == null) {
                    bound = new Rect();
                    bound.left = 0;
                    bound.top = 0;
                    int length = DevUtils.getScreenTools(this).dip2px(20);
                    bound.right = length;
                    bound.bottom = length;
                }
                Drawable drawable;
                if (pictureBean != null) {
                    // The icon shows the state after the toggle: a picture that is loved now gets
                    // the normal icon, and one that is not gets the highlighted icon.
                    if (pictureBean.isLoved()) {
                        drawable = ContextCompat.getDrawable(this, R.mipmap
                                .ic_toolbar_like_nor);
                    } else {
                        drawable = ContextCompat.getDrawable(this, R.mipmap
                                .ic_toolbar_like_hl);
                    }
                } else {
                    drawable = ContextCompat.getDrawable(this, R.mipmap.ic_toolbar_like_nor);
                }
                drawable.setBounds(bound);
                tvLove.setCompoundDrawables(null, drawable, null, null);

                if (pictureBean != null) {
                    // The count moves down for an unlike and up for a like, e.g. "12" becomes "11"
                    // or "13". An empty or non-digit count resets to "0" or "1".
                    if (pictureBean.isLoved()) {
                        String imgLikeStr = pictureBean.getImg_like();
                        if (!TextUtils.isEmpty(imgLikeStr) && TextUtils.isDigitsOnly
                                (imgLikeStr)) {
                            pictureBean.setImg_like(String.valueOf(Integer.valueOf(imgLikeStr) -
                                    1));
                        } else {
                            pictureBean.setImg_like("0");
                        }
                    } else {
                        String imgLikeStr = pictureBean.getImg_like();
                        if (!TextUtils.isEmpty(imgLikeStr) && TextUtils.isDigitsOnly
                                (imgLikeStr)) {
                            pictureBean.setImg_like(String.valueOf(Integer.valueOf(imgLikeStr) +
                                    1));
                        } else {
                            pictureBean.setImg_like("1");
                        }
                    }
                    tvLove.setText(pictureBean.getImg_like());
                    // The loved flag flips only after the icon and count are chosen, since both
                    // branches above read the old value.
                    pictureBean.setLoved(!pictureBean.isLoved());
                }
                break;
            case R.id.tv_detail_preview:
                String offerStr1 = SharepreferenceUtils.getInstance().getString(this, "ofs");
                JsonObject jsonObject1 = new JsonParser().parse(offerStr1).getAsJsonObject();
                String open1 = jsonObject1.get("open").getAsString();
                // Same offer gate as download; break leaves the switch so the scale type is not
                // toggled when the app list is shown.
                if (open1 != null && "1".equals(open1)) {
                    AppList appList = new Gson().fromJson(offerStr1, AppList.class);
                    new AppShowDialog.Builder(this, appList.getData()).create().show();
                    break;
                }
                // Reads the current pager item directly instead of relying on the last page change
                // event.
                pictureBean = pictures.get(viewPager.getCurrentItem());
                if (pictureBean != null) {
                    ImageView.ScaleType scaleType = pictureBean.getScaleType();
                    // The current picture toggles between CENTER_INSIDE (whole image) and
                    // CENTER_CROP (fills the page). notifyDataSetChanged makes the adapter redraw
                    // with the new scale type.
                    if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                        pictureBean.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        pictureBean.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    pictureAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onShare(int shareType) {
        // The type code comes from the share popup: 1 tweets the image, 2 shares a link with the
        // share dialog, 3 builds a Google+ share intent.
        switch (shareType) {
            case 1:
                if (pictureBean != null) {
                    // The image is loaded as a bitmap first, because the tweet attaches a local
                    // file URI rather than the remote URL.
                    ImageAction.getImageLoader().loadImage(pictureBean.getImg_url(), ImageAction
                            .DEFAULT_OPTIONS, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            if (dialogRequestProgress == null) {
                                dialogRequestProgress = new DialogRequestProgress(DetailActivity
                                        .this);
                            }
                            dialogRequestProgress.setMsg("Waiting...");
                            dialogRequestProgress.show();
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            if (dialogRequestProgress != null && dialogRequestProgress.isShowing
                                    ()) {
                                dialogRequestProgress.dismiss();
                            }
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // The bitmap is written to a file before the tweet is built; the URI
                            // is null if writing failed.
                            Uri uri = getLocalBitmapUri(bitmap);

                            TweetComposer.Builder builder = new TweetComposer.Builder
                                    (DetailActivity.this)
                                    .text(pictureBean.getImg_title())
                                    .image(uri);
                            // The picture URL is attached as the tweet link; a malformed URL only
                            // drops the link, and the tweet still shows.
                            try {
                                builder.url(new URL(pictureBean.getImg_url()));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            builder.show();

                            if (dialogRequestProgress != null && dialogRequestProgress.isShowing
                                    ()) {
                                dialogRequestProgress.dismiss();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            if (dialogRequestProgress != null && dialogRequestProgress.isShowing
                                    ()) {
                                dialogRequestProgress.dismiss();
                            }
                        }
                    });
                }
                break;
            case 2:
                // The link share runs only when the share dialog can show link content on this
                // device.
                if (ShareDialog.canShow(ShareLinkContent.class) && pictureBean != null) {

                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(pictureBean.getImg_url()))
                            .build();

                    shareDialog.show(content);
                }
                break;
            case 3:
                if (pictureBean != null) {
                    Intent shareIntent = new PlusShare.Builder(this)
                            .setType("text/plain")
                            .setText(pictureBean.getImg_title())
                            .setContentUrl(Uri.parse(pictureBean.getImg_url()))
                            .getIntent();
                    startActivityForResult(shareIntent, 0);
                }
                break;
        }
    }

    /**
     * Writes the bitmap as a PNG into the app's external pictures directory and returns a file
     * URI, or null on an I/O error. The millisecond timestamp in the name gives each share its own
     * file, so older share images remain on disk.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Does nothing without a current picture. Otherwise it saves the image into a WallPaper
     * folder, under the first external SD card mount when one is found, or else under primary
     * external storage.
     */
    private void downloadPicture() {
        if (pictureBean != null) {
            if (dialogRequestProgress == null) {
                dialogRequestProgress = new DialogRequestProgress(this);
            }
            dialogRequestProgress.setMsg("Downloading...");
            dialogRequestProgress.show();
            String dir = null;
            List<String> dirs = getExtSDCardPath();
            if (dirs != null && dirs.size() > 0) {
                dir = dirs.get(0);
            }
            if (TextUtils.isEmpty(dir)) {
                dir = Environment.getExternalStorageDirectory().getPath();
            }
            String url = pictureBean.getImg_url();
            String[] paths = url.split("/");
            String fileName = null;
            if (paths != null && paths.length > 0) {
                fileName = paths[paths.length - 1];
            }
            if (TextUtils.isEmpty(fileName)) {
                fileName = "" + System.currentTimeMillis();
            }
            UserRequesterImpl.getInstance().downloadPicture(url, new FileCallback(dir +
                    "/WallPaper", fileName) {
                @Override
                public void onSuccess(File file, Call call, Response response) {
                    // The saved file is scanned as image/jpeg so gallery apps can list it.
                    new MediaScanner(DetailActivity.this).scanFile(file, "image/jpeg");
                }

                @Override
                public void onAfter(File file, Exception e) {
                    // The dialog is dismissed here rather than in onSuccess, so it also closes
                    // when the download fails.
                    super.onAfter(file, e);
                    if (dialogRequestProgress != null && dialogRequestProgress.isShowing()) {
                        dialogRequestProgress.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Runs the shell "mount" command and keeps the second space-separated field of each line that
     * contains "extSdCard", if that path is an existing directory. Any exception ends the scan,
     * and the paths found so far are returned, possibly none.
     */
    public List<String> getExtSDCardPath() {
        List<String> lResult = new ArrayList<String>();
        Process proc = null;
        try {
            Runtime rt = Runtime.getRuntime();
            proc = rt.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                if (line.contains("extSdCard")) {
                    String[] arr = line.split(" ");
                    String path = arr[1];
                    File file = new File(path);
                    if (file.isDirectory()) {
                        lResult.add(path);
                    }
                }
            }
            // Closing the reader side releases the stream before the process is destroyed below.
            isr.close();
        } catch (Exception e) {
        } finally {
            // Ends the process and closes all its streams, also when reading failed.
            if (proc != null) {
                proc.destroy();
            }
        }
        return lResult;
    }

    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    //存储权限的验证
    ///////////////////////////////////////////////////////////////////////////
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean checkStoragePermission() {
        // Returns true only when write storage is already granted. Otherwise it starts a request,
        // directly or after a confirmation dialog, and returns false.
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        // addPermission returns false only when the permission is missing and the system reports
        // that no rationale should be shown; only then is a message dialog shown before the
        // request.
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Access External Storage");
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = "Need" + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                message = message + " permission";
                showMessageOKCancel(message, new DialogInterface.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(permissionsList.toArray(new String[permissionsList
                                .size()]), REQUEST_CODE_ASK_STORAGE_PERMISSIONS);
                    }
                });
                // If the user cancels the dialog, no request is made and nothing is downloaded.
                return false;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_STORAGE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        // Adds a missing permission to the list that is passed in, so the caller can request all
        // missing permissions at once.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull
    int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_STORAGE_PERMISSIONS:
                // Both entries are prefilled as granted, so only a permission that appears in the
                // result as denied can fail the check.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager
                        .PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager
                        .PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for ACCESS_FINE_LOCATION and WRITE_EXTERNAL_STORAGE
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager
                        .PERMISSION_GRANTED && perms.get
                        (Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager
                        .PERMISSION_GRANTED) {
                    // A grant restarts the download that checkStoragePermission held back.
                    downloadPicture();
                } else {
                    // After a denial, the app's system settings page opens so the user can grant
                    // the permission there.
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            packageURI);
                    startActivity(intent);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The OK button runs the given listener; Cancel only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    protected int getStatusBarTintResource() {
        // Dark tint color for the status bar on this screen.
        return R.color.color_cc000000;
    }

    @Override
    public void hide() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (headview.getVisibility() == View.VISIBLE) {
                    headview.setVisibility(View.GONE);
                } else {
                    headview.setVisibility(View.VISIBLE);
                }
                if (bottomview.getVisibility() == View.VISIBLE) {
                    bottomview.setVisibility(View.GONE);
                } else {
                    bottomview.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void initOfferView(OfBean offer) {
        // JavaScript is enabled and links are kept inside this web view instead of opening a
        // browser.
        offerview.setVisibility(View.VISIBLE);
        offerview.loadUrl(offer.getOffer_url());
        offerview.getSettings().setJavaScriptEnabled(true);
        offerview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl means the web view handles the navigation itself.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the offer web view if it is showing; only a second press leaves the
        // screen.
        if (offerview.getVisibility() == View.VISIBLE) {
            offerview.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
