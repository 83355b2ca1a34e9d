/*
 * Displays remote images in ImageViews through the shared Universal Image Loader instance.
 * initImageLoader must run before any display call, because the library rejects displayImage on an
 * instance that has not been initialized. Each display method resolves a relative path against the
 * server base and may rewrite it to a medium or small variant. It then uses either the default
 * options set at init or per-call options built around a placeholder drawable.
 */
package com.sylaro.callback;

import android.app.Application;
import android.widget.ImageView;

import com.sylaro.R;
import com.sylaro.util.AppLogger;
import com.sylaro.storage.StoragePaths;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class ImageLoaderHelper {
    
    private static AppLogger logger = AppLogger.getLogger();
    /**
     * Size codes accepted by toSizedUrl; any other value leaves the URL unchanged.
     */
    private static final int MEDIUM_SIZE = 1;
    private static final int SMALL_SIZE = 2;
    
    public static void displayImage(String imageUrl, ImageView imageView) {
        String url = resolveUrl(imageUrl);
        ImageLoader.getInstance().displayImage(url, imageView);
    }
    
    public static void displayMediumImage(String imageUrl, ImageView imageView) {
        String url = toSizedUrl(resolveUrl(imageUrl), MEDIUM_SIZE);
        ImageLoader.getInstance().displayImage(url, imageView);
    }
    
    public static void displaySmallImage(String imageUrl, ImageView imageView) {
        String url = toSizedUrl(resolveUrl(imageUrl), SMALL_SIZE);
        ImageLoader.getInstance().displayImage(url, imageView);
    }
    
    public static void displayImageWithPlaceholder(String imageUrl, ImageView imageView, int placeholderResId) {
        String url = resolveUrl(imageUrl);
        ImageLoader.getInstance().displayImage(url, imageView, buildDisplayOptions(placeholderResId));
    }
    
    public static void displayMediumImageWithPlaceholder(String imageUrl, ImageView imageView, int placeholderResId) {
        String url = toSizedUrl(resolveUrl(imageUrl), MEDIUM_SIZE);
        logger.info(url);
        ImageLoader.getInstance().displayImage(url, imageView, buildDisplayOptions(placeholderResId));
    }
    
    public static void displaySmallImageWithPlaceholder(String imageUrl, ImageView imageView, int placeholderResId) {
        String url = toSizedUrl(resolveUrl(imageUrl), SMALL_SIZE);
        ImageLoader.getInstance().displayImage(url, imageView, buildDisplayOptions(placeholderResId));
    }
    
    /**
     * Exceptions while building or applying the config are printed and swallowed, which leaves the
     * loader uninitialized.
     */
    public static void initImageLoader(Application application) {
        try {
            // The defaults show the large default drawable for empty, loading and failed images,
            // and cache images both in memory and on disk. Disk files go under
            // StoragePaths.imageDir and are named by the MD5 of the URL; 52428800 bytes is 50 ×
            // 1024 × 1024, or 50 MB. Decoded images are limited to 480×800 in memory, five threads
            // load them, and LIFO order serves the most recently requested image first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application.getApplicationContext())
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.img_large_defult)
                            .showImageOnLoading(R.drawable.img_large_defult)
                            .showImageOnFail(R.drawable.img_large_defult)
                            .cacheOnDisk(true).cacheInMemory(true).build())
                    .threadPriority(1)
                    .memoryCache(new WeakMemoryCache())
                    .memoryCacheSizePercentage(10)
                    .memoryCacheExtraOptions(480, 800)
                    .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(new File(StoragePaths.imageDir)))
                    .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                    .diskCacheSize(52428800)
                    .denyCacheImageMultipleSizesInMemory()
                    .threadPoolSize(5)
                    .denyCacheImageMultipleSizesInMemory()
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The one placeholder is used for loading, an empty URI and failure alike.
     */
    private static DisplayImageOptions buildDisplayOptions(int placeholderResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderResId)
                .showImageForEmptyUri(placeholderResId)
                .showImageOnFail(placeholderResId)
                .build();
    }
    
    /**
     * A null URL becomes "" so the loader shows its empty-URI image. Anything that does not start
     * with "http" gets the port base put in front, so "upload/a.jpg" becomes that base plus
     * "upload/a.jpg".
     */
    private static String resolveUrl(String imageUrl) {
        String url;
        if (imageUrl == null) {
            url = "";
        } else {
            url = imageUrl;
            if (!url.startsWith("http")) {
                url = ApiUrls.SITE_PORT_URL + url;
            }
            logger.debug("url - image - %s", url);
        }
        return url;
    }
    
    // Inserts the size suffix (_m or _s) before the file extension
    private static String toSizedUrl(String url, int sizeType) {
        String sizedUrl = url;
        if (sizeType == MEDIUM_SIZE) {
            // The greedy (.*) makes the match end at the last non-word character, which is
            // replaced by the suffix and a dot. For example, ".../pic.jpg" becomes
            // ".../pic_m.jpg", because the trailing "jpg" lies outside the match. An empty URL has
            // no match and stays empty.
            sizedUrl = url.replaceAll("(.*)(\\W+)", "$1_m.");
        } else if (sizeType == SMALL_SIZE) {
            sizedUrl = url.replaceAll("(.*)(\\W+)", "$1_s.");
        }
        return sizedUrl;
    }
}
