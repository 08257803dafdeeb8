/*
 * Wraps one Universal Image Loader instance kept in static fields, together with its cache
 * configuration and the display option sets passed to each request. init must run before anything
 * else. It builds the loader configuration from the screen size, initialises the library singleton
 * and only then builds the option sets. Each display method hands a URL, a target view and one of
 * those option sets to the loader, and the listener overloads also forward a loading callback.
 * clearCache empties the memory and disk caches of that same loader.
 */
package com.belrenex.wallpaper.ui.view.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belrenex.wallpaper.R;
import com.belrenex.wallpaper.util.DevUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageAction {
    /**
     * This stays null until init runs, and every other method reads it, so init must come first.
     */
    private static ImageLoader loader;

    /**
     * This is assigned by initOptions, so it is null before init. It shows a placeholder while
     * loading, decodes to RGB_565 and caches both in memory and on disk.
     */
    public static DisplayImageOptions DEFAULT_OPTIONS;

    private static DisplayImageOptions DIP_PRODUCT_ICON;

    private static DisplayImageOptions DIP_IMAGE_PRO;
    private static DisplayImageOptions DIP_IMAGE;

    private static DisplayImageOptions DIP_ID_CARD_BACK;
    private static DisplayImageOptions DIP_ID_CARD_FRONT;
    private static DisplayImageOptions DIP_ADS;
    private static DisplayImageOptions DIP_AVATAR;
    private static DisplayImageOptions DIP_AVATAR_BROKER;


    private ImageAction() {
    }

    public static ImageLoader getImageLoader() {
        return loader;
    }

    /**
     * 初始化图片加载器.
     *
     * @param context
     */
    public static void init(Context context) {
        // This guard makes repeated init calls no-ops: the first context's screen size and the
        // first option sets are kept.
        if (loader == null) {

            DevUtils.ScreenTools screenTools = DevUtils.getScreenTools(context);

            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
            // Bitmaps kept in the memory cache are limited to the screen's pixel width and height,
            // so a 4000-pixel source on a 1080-pixel-wide screen is stored scaled down.
            configBuilder.memoryCacheExtraOptions(screenTools.getScreenWidth(), screenTools.getScreenHeight()); //最大.
            configBuilder.memoryCache(new LruMemoryCache(30 * 1024 * 1024));  //设置缓存大小的30mb.
            configBuilder.diskCacheSize(800 * 1024 * 1024); //设置硬盘缓存大小800M.
            configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator()); // 设置md5 名字保存.
            configBuilder.diskCacheFileCount(1000); // 设置硬盘最大缓存文件个数1000.

            // Eight worker threads load images concurrently, and with FIFO queued requests start
            // in the order they were made.
            configBuilder.threadPoolSize(8);
            configBuilder.memoryCacheSizePercentage(60);
            configBuilder.tasksProcessingOrder(QueueProcessingType.FIFO);

            // getInstance returns the library-wide singleton, so this configuration applies to
            // every user of ImageLoader in the process.
            loader = ImageLoader.getInstance();
            loader.init(configBuilder.build());
            // The option sets are built only after the loader is configured, and only on the first
            // init call.
            initOptions(context);
        }
    }

    /**
     * 清除缓存.
     */
    public static void clearCache() {
        //清除内存的图片
        loader.clearMemoryCache();
        //清除硬盘的图片
        loader.clearDiskCache();
    }


    /**
     * 初始化显示配置.
     */
    @SuppressWarnings("deprecation")
    private static void initOptions(Context context) {
        // Keeping resetViewBeforeLoading false leaves the current image until the placeholder
        // replaces it. RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, so a 1080x1920
        // bitmap takes about 4 MB instead of 8 MB.
        DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_loading_default) // resource or drawable
                .resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();


        // Ad options have no placeholder, and EXACTLY scales decoding down to the target view's
        // size rather than keeping the source's full resolution.
        DIP_ADS = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }


    @SuppressWarnings("deprecation")
    public static void displayImage(String url, ImageView imageView) {
        // getImageLoader returns this same static field, so this assignment only succeeds in
        // giving a loader if init has already run.
        if (loader == null) {
            loader = getImageLoader();
        }
        loader.displayImage(url, imageView, DEFAULT_OPTIONS);
    }

    @SuppressWarnings("deprecation")
    public static void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        // This overload has no null check, so calling it before init dereferences a null loader.
        loader.displayImage(uri, imageView, DEFAULT_OPTIONS, listener);
    }

    @SuppressWarnings("deprecation")
    public static void displayIdCardFront(String uri, ImageView imageView, ImageLoadingListener listener) {
        loader.displayImage(uri, imageView, DIP_ID_CARD_FRONT, listener);
    }


    @SuppressWarnings("deprecation")
    public static void displayIdCardBack(String uri, ImageView imageView, ImageLoadingListener listener) {
        loader.displayImage(uri, imageView, DIP_ID_CARD_BACK, listener);
    }


    public static void displayProductIcon(String url, ImageView imageView) {
        if (loader == null) {
            loader = getImageLoader();
        }
        loader.displayImage(url, imageView, DIP_PRODUCT_ICON);
    }


    public static void displayAdsImage(String url, ImageView imageView) {
        if (loader == null) {
            loader = getImageLoader();
        }
        loader.displayImage(url, imageView, DIP_ADS);
    }

    public static void displayAdsImage(String url, ImageView imageView, ImageLoadingListener listener) {
        if (loader == null) {
            loader = getImageLoader();
        }
        loader.displayImage(url, imageView, DIP_ADS, listener);
    }

    /**
     * Picture requests reuse DIP_ADS, so they get the same exact-size decoding and show no loading
     * placeholder.
     */
    public static void displayPictureImage(String url, ImageView imageView, ImageLoadingListener listener) {
        if (loader == null) {
            loader = getImageLoader();
        }
        loader.displayImage(url, imageView, DIP_ADS, listener);
    }
}
