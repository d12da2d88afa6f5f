/*
 * Loads images into ImageViews and bitmaps through Glide, and also keeps its own on-disk copy of
 * each downloaded file, found by URL through ImageCacheDao records that carry a save path and a
 * timestamp. The display paths first ask getCachedFile for a local file that has not expired and
 * still exists, and load that file. On a miss they load the URL directly, tag the view with the
 * URL and cache type, and let ImageDownloadManager fetch the file, which copyToCacheFolder then
 * copies into imgCache or imgCacheGift and records. The bitmap helpers read the same cache
 * synchronously; on a miss they download on BackgroundExecutor, and loadBitmapAsync also announces
 * the result through EventBus. The remaining overloads only fix parameters of loadImageWithOptions
 * or loadImageSimple, all with type TYPE_LOCAL.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.model.ImageCacheModel;
import com.mm.michat.utils.FileUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ImageLoadHelper {
    /**
     * 7 × 86,400,000 ms per day = 604,800,000 ms; a record older than this counts as a miss for
     * TYPE_WEEK_EXPIRE.
     */
    private static final long ONE_WEEK_MILLIS = 7 * 86400000L;
    /**
     * 3 × 86,400,000 = 259,200,000 ms, the age limit for TYPE_THREE_DAY_EXPIRE.
     */
    private static final long THREE_DAY_MILLIS = 3 * 86400000L;

    public static final int TYPE_DEFAULT = 0;
    /**
     * TYPE_LOCAL has the same value, 1, as TYPE_GIFT, so both lookups apply no age limit to it;
     * every overload below and both bitmap helpers use it.
     */
    public static final int TYPE_LOCAL = 1;


    /**
     * Cache types are stored on each record when it is saved, and at read time they pick the age
     * limit: none for 1, a week for 2, three days for 3, none for any other value.
     */
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_WEEK_EXPIRE = 2;
    public static final int TYPE_THREE_DAY_EXPIRE = 3;

    //region 保存文件到缓存文件夹
    public static String saveToCacheFolder(final Context context, File file, final String url, final int type, int mode) {
        // mode picks the folder: 1 stores under imgCacheGift, any other value under imgCache. The
        // result is the copy's target path, or an empty string if copying threw.
        String filePath = copyToCacheFolder(context, file, url, type, mode);
        return filePath;
    }

    public static String saveToCache(final Context context, File file, final String url, final int type) {
        // Same as saveToCacheFolder with mode 0, so files always land in imgCache.
        String filePath = saveToDefaultCache(context, file, url, type);
        return filePath;
    }
    //endregion

    //region 同步读取本地数据
    public static Bitmap getBitmapFromLocal(final String url) {
        Bitmap bitmap;
        try {
            // With TYPE_LOCAL, getCachedPath skips the age check, so any record counts; whether
            // the file still exists is left to the decode below.
            String f = getCachedPath(url, TYPE_LOCAL);
            if (TextUtils.isEmpty(f)) {
                return null;
            }
            // BitmapFactory.decodeFile returns null when the file is missing or can't be decoded,
            // so a stale record yields null rather than an exception.
            bitmap = BitmapFactory.decodeFile(f);
            return bitmap;
        } catch (Exception e) {
            AppLog.logError("getBitmapFromLocal,e:" + e.getMessage());

        }
        return null;
    }
    //endregion

    //region 从缓存目录取出图片
    public static File getCachedFile(final String url, int type) {
        String imgPath;
        File f = null;
        try {
            // Exceptions from the lookup or the file checks are printed, not rethrown. A URL with
            // no record is a plain miss.
            ImageCacheModel imageCacheModel = ImageCacheDao.findByUrl(url);
            if (imageCacheModel == null) {
                return null;
            }
            //缓存时间过滤
            switch (type) {
                case TYPE_GIFT:
                    break;
                case TYPE_WEEK_EXPIRE: {
                    long curMillis = System.currentTimeMillis();
                    long cacheMillis = imageCacheModel.timestamp;
                    if ((curMillis - cacheMillis) > ONE_WEEK_MILLIS) {
                        return null;
                    }
                    break;
                }
                case TYPE_THREE_DAY_EXPIRE: {
                    long curMillis = System.currentTimeMillis();
                    long cacheMillis = imageCacheModel.timestamp;
                    if ((curMillis - cacheMillis) > THREE_DAY_MILLIS) {
                        return null;
                    }
                    break;
                }
            }

            // A hit needs a non-empty save path whose file still exists. A record pointing at a
            // deleted file returns null, so the caller falls back to the network.
            if (!TextUtils.isEmpty(imageCacheModel.savePath)) {
                imgPath = imageCacheModel.savePath;
                f = new File(imgPath);
                if (f.exists()) {
                    return f;
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the record's save path is empty; f is still null at that point.
        return f;
    }
    //endregion

    private static void loadFileIntoView(Context context, File file, final int resErr, ImageView imageView) {
        try {
            Glide.with(context.getApplicationContext())
                    .load(file)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(resErr)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same record lookup and age filter as getCachedFile, but returns the stored path
     * string without checking the file exists, and that path may be empty. getBitmapFromLocal
     * handles both cases.
     */
    private static String getCachedPath(final String url, int type) {
        String imgPath;
        try {
            ImageCacheModel imageCacheModel = ImageCacheDao.findByUrl(url);
            if (imageCacheModel != null) {
                //缓存时间过滤
                if (type == TYPE_WEEK_EXPIRE) {
                    long curMillis = System.currentTimeMillis();
                    long cacheMillis = imageCacheModel.timestamp;
                    if ((curMillis - cacheMillis) > ONE_WEEK_MILLIS) {
                        return null;
                    }
                } else if (type == TYPE_THREE_DAY_EXPIRE) {
                    long curMillis = System.currentTimeMillis();
                    long cacheMillis = imageCacheModel.timestamp;
                    if ((curMillis - cacheMillis) > THREE_DAY_MILLIS) {
                        return null;
                    }
                }
                imgPath = imageCacheModel.savePath;
                return imgPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the cached bitmap at once if there is one. Otherwise it schedules a background
     * download and returns whatever imageBitmap[0] holds at that moment. The task fills that slot
     * later, so for a miss the result reaches callers through the EventBus event chosen by mode.
     */
    public static Bitmap loadBitmapAsync(final String url, final int mode, final ImageView mImageView) {
        // A one-element array lets the anonymous Runnable write the bitmap, since captured locals
        // must be effectively final.
        final Bitmap[] imageBitmap = {getBitmapFromLocal(url)};
        if (imageBitmap[0] != null) {
            return imageBitmap[0];
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the source is fetched
                    // unscaled. get() blocks until the file is ready, which is why this work is
                    // handed to BackgroundExecutor.
                    File file = Glide.with(MiChatApplication.getInstance().getApplicationContext()).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    if (file != null) {
                        // The file is copied into imgCache and recorded as TYPE_LOCAL, so the next
                        // getBitmapFromLocal call for this URL hits.
                        String filePath = saveToCache(MiChatApplication.getInstance().getApplicationContext(), file, url, ImageLoadHelper.TYPE_LOCAL);

                        // An empty path means copying threw, so the code retries the cache lookup,
                        // which may still find an earlier record for the URL.
                        if (TextUtils.isEmpty(filePath)) {
                            imageBitmap[0] = getBitmapFromLocal(url);
                        } else {
                            imageBitmap[0] = BitmapFactory.decodeFile(filePath);
                        }

                        // mode picks the event: 1 or 3 post DownloadImageEvent tagged
                        // "show_download_imageview", 2 posts ImageReadyEvent, 4 posts
                        // ImageBitmapEvent, and any other value, such as 0, posts nothing. The
                        // event's bitmap is null if decoding failed.
                        if (mode == 1 || mode == 3) {
                            EventBus.getDefault().post(new DownloadImageEvent("show_download_imageview", url, mImageView, imageBitmap[0]));
                        } else if (mode == 2) {
                            EventBus.getDefault().post(new ImageReadyEvent(url, mImageView, imageBitmap[0]));
                        } else if (mode == 4) {
                            EventBus.getDefault().post(new ImageBitmapEvent(url, mImageView, imageBitmap[0]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        return imageBitmap[0];
    }


    /**
     * Like loadBitmapAsync but posts no event. On a miss it only downloads and caches the file in
     * the background, so the bitmap becomes available to a later call.
     */
    public static Bitmap loadBitmap(final String url) {
        final Bitmap[] imageBitmap = {getBitmapFromLocal(url)};
        if (imageBitmap[0] != null) {
            return imageBitmap[0];
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    File file = Glide.with(MiChatApplication.getInstance().getApplicationContext()).asDrawable().load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    if (file != null) {
                        String filePath = saveToCache(MiChatApplication.getInstance().getApplicationContext(), file, url, ImageLoadHelper.TYPE_LOCAL);
                        if (TextUtils.isEmpty(filePath)) {
                            imageBitmap[0] = getBitmapFromLocal(url);
                        } else {
                            imageBitmap[0] = BitmapFactory.decodeFile(filePath);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return imageBitmap[0];
    }

    private static String saveToDefaultCache(Context context, File file, String url, int type) {
        String filePath = copyToCacheFolder(context, file, url, type, 0);
        return filePath;
    }

    /**
     * Copies a downloaded file into the app's external files directory. Only when copyFile
     * succeeds does it save an ImageCacheModel with the URL, new path, type and current time,
     * which is what getCachedFile and getCachedPath look up later.
     */
    private static String copyToCacheFolder(Context context, final File file, final String url, final int type, int mode) {
        try {
            String folderPath;
            if (mode == 1) {
                // getExternalFilesDir(null) can return null when external storage is unavailable.
                // The resulting exception is caught below and turns into an empty string.
                folderPath = context.getExternalFilesDir(null).getPath() + "/imgCacheGift";
            } else {
                folderPath = context.getExternalFilesDir(null).getPath() + "/imgCache";
            }
            File folderFile = new File(folderPath);
            if (!folderFile.exists()) {
                folderFile.mkdir();
            }
            String imgName = FileUtil.getFileNameFromUrl(url);
            String newPath;
            // Every name includes a hash of the full URL. A URL that yields no file name gets the
            // hash plus ".jpg"; otherwise the name is the hash, an underscore, then that file
            // name.
            if (TextUtils.isEmpty(imgName)) {
                imgName = FileUtil.toHashName(url);
                newPath = folderPath + "/" + imgName + ".jpg";
            } else {
                newPath = folderPath + "/" + FileUtil.toHashName(url) + "_" + imgName;
            }

            // newPath is returned even when copyFile reports failure. In that case no record is
            // written, so lookups for this URL keep missing.
            if (FileUtil.copyFile(file.getAbsolutePath(), newPath)) {
                ImageCacheModel imageCacheModel = new ImageCacheModel();
                imageCacheModel.timestamp = System.currentTimeMillis();
                imageCacheModel.savePath = newPath;
                imageCacheModel.url = url;
                imageCacheModel.type = type;
                imageCacheModel.save();
            }
            return newPath;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Three paths share the same request setup: a cached file; the URL plus a download that fills
     * the cache; and, if anything throws, the URL alone with no caching.
     */
    public static void loadImageWithOptions(Context context, String url, int mImageViewSourceFrom, int resLoading, Drawable drawLoading, int resErr, Drawable drawErr, ImageView imageView, int radius, int mode) {
        try {
            // mImageViewSourceFrom is the cache type. It selects the age limit here and is stored
            // on the record when the downloaded file is saved.
            File cacheFile = getCachedFile(url, mImageViewSourceFrom);
            if (cacheFile != null) {
                RequestBuilder<Drawable> rb = Glide.with(context.getApplicationContext())
                        .load(cacheFile)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate();

                // A resource id wins over a Drawable, and -1 marks the resource as absent. For
                // example, resErr -1 with a non-null drawErr uses drawErr; if both are absent
                // there is no error image. The placeholder follows the same rule.
                if (resErr != -1) {
                    rb.error(resErr);
                } else if (drawErr != null) {
                    rb.error(drawErr);
                }

                if (resLoading != -1) {
                    rb.placeholder(resLoading);
                } else if (drawLoading != null) {
                    rb.placeholder(drawLoading);
                }

                // MultiTransformation applies CenterCrop first, so the corners are cut from the
                // cropped bounds. A radius of 0 or less leaves the image untransformed.
                if (radius > 0) {
                    rb.transform(new MultiTransformation<>(new CenterCrop(), new GranularRoundedCorners(radius, radius, radius, radius)));
                }

                rb.into(imageView);
            } else {
                // Cache miss: Glide shows the URL right away, while ImageDownloadManager fetches
                // the file separately for the local cache.
                RequestBuilder<Drawable> rb = Glide.with(context.getApplicationContext())
                        .load(url)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate();

                if (resErr != -1) {
                    rb.error(resErr);
                } else if (drawErr != null) {
                    rb.error(drawErr);
                }

                if (resLoading != -1) {
                    rb.placeholder(resLoading);
                } else if (drawLoading != null) {
                    rb.placeholder(drawLoading);
                }

                if (radius > 0) {
                    rb.transform(new MultiTransformation<>(new CenterCrop(), new GranularRoundedCorners(radius, radius, radius, radius)));
                }

                rb.into(imageView);

                // The URL and type are stored on the view so the callback can check that the view
                // still shows this URL. If the view was rebound to another URL in the meantime,
                // the tags differ and the file is not saved.
                imageView.setTag(R.id.image_load_url_key, url);
                imageView.setTag(R.id.image_load_type_key, mImageViewSourceFrom);

                AppLog.log("glidex 去下载");
                ImageDownloadManager.getInstance().download(url, imageView, new ImageDownloadManager.DownloadCallback() {
                    @Override
                    public void onDownloaded(File file, ImageView iv, String url) {
                        if (file == null || iv == null) {
                            return;
                        }
                        String newUrl = (String) iv.getTag(R.id.image_load_url_key);
                        int sourceFrom = (int) iv.getTag(R.id.image_load_type_key);
                        if (TextUtils.equals(newUrl, url)) {
                            // mode is passed on to copyToCacheFolder, so mode 1 stores the file
                            // under imgCacheGift.
                            saveToCacheFolder(context, file, newUrl, sourceFrom, mode);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Fallback for any exception above: loads the URL with the same options but skips the
            // local cache and the download.
            AppLog.logError("glidex with ,e:" + e.getMessage());
            RequestBuilder<Drawable> rb = Glide.with(context.getApplicationContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();

            if (resErr != -1) {
                rb.error(resErr);
            } else if (drawErr != null) {
                rb.error(drawErr);
            }

            if (resLoading != -1) {
                rb.placeholder(resLoading);
            } else if (drawLoading != null) {
                rb.placeholder(drawLoading);
            }

            if (radius > 0) {
                rb.transform(new MultiTransformation<>(new CenterCrop(), new GranularRoundedCorners(radius, radius, radius, radius)));
            }

            rb.into(imageView);
        }
    }

    /**
     * Same cache-then-network flow as loadImageWithOptions, with only an error resource and no
     * placeholder or rounding. The network request uses the given context rather than its
     * application context, so Glide ties that request to the context's lifecycle.
     */
    public static void loadImageSimple(Context context, String url, int sourceFrom, int resErr, ImageView imageView, int mode) {
        try {
            File cacheFile = getCachedFile(url, sourceFrom);
            if (cacheFile != null) {
                Glide.with(context.getApplicationContext())
                        .load(cacheFile)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(resErr)
                        .into(imageView);
                return;
            } else {
                Glide.with(context)
                        .load(url)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(resErr)
                        .into(imageView);

                // Tagging and the callback work as in loadImageWithOptions: the file is cached
                // only if the view still carries this URL.
                imageView.setTag(R.id.image_load_url_key, url);
                imageView.setTag(R.id.image_load_type_key, sourceFrom);

                AppLog.log("glidex 去下载");
                ImageDownloadManager.getInstance().download(url, imageView, new ImageDownloadManager.DownloadCallback() {
                    @Override
                    public void onDownloaded(File file, ImageView iv, String url) {
                        if (file == null || iv == null) {
                            return;
                        }
                        String newUrl = (String) iv.getTag(R.id.image_load_url_key);
                        int sourceFrom = (int) iv.getTag(R.id.image_load_type_key);
                        if (TextUtils.equals(newUrl, url)) {
                            saveToCacheFolder(context, file, newUrl, sourceFrom, mode);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logError("glidex with ,e:" + e.getMessage());
            Glide.with(context)
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(resErr)
                    .into(imageView);
        }
    }

    public static void loadImageRounded(Context context, String url, int resLoading, ImageView imageView, int radius) {
        loadImageWithOptions(context, url, TYPE_LOCAL, resLoading, null, -1, null, imageView, radius, 0);
    }

    public static void loadImage(Context context, String url, ImageView iv) {
        loadImageSimple(context, url, TYPE_LOCAL, -1, iv, 0);
    }


    public static void loadImageWithRadius(Context context, String url, ImageView iv, int radius) {
        loadImageWithOptions(context, url, TYPE_LOCAL, -1, null, -1, null, iv, radius, 0);
    }

    public static void loadImageWithPlaceholder(Context context, String url, int resDrawable, ImageView iv) {
        loadImageWithOptions(context, url, TYPE_LOCAL, resDrawable, null, -1, null, iv, 0, 0);
    }

    public static void loadImageWithPlaceholderRadius(Context context, String url, int resDrawable, ImageView iv, int radius, int mode) {
        loadImageWithOptions(context, url, TYPE_LOCAL, resDrawable, null, -1, null, iv, radius, mode);
    }

    /**
     * The drawable becomes the error image, not a placeholder: it fills drawErr, and both resource
     * ids are -1.
     */
    public static void loadImageWithErrorDrawable(Context context, String url, Drawable drawable, ImageView iv, int radius, int mode) {
        loadImageWithOptions(context, url, TYPE_LOCAL, -1, null, -1, drawable, iv, radius, mode);
    }

    public static void loadImage(Context context, String url, int resDrawable, ImageView iv) {
        loadImageWithError(context, url, resDrawable, iv);
    }

    public static void loadImageWithError(Context context, String url, int resDrawable, ImageView iv) {
        loadImageSimple(context, url, TYPE_LOCAL, resDrawable, iv, 0);
    }

    /**
     * resDrawable fills resErr here, while loadImageWithPlaceholderRadius puts it in resLoading.
     */
    public static void loadImageWithErrorRadius(Context context, String url, int resDrawable, ImageView iv, int radius, int mode) {
        loadImageWithOptions(context, url, TYPE_LOCAL, -1, null, resDrawable, null, iv, radius, mode);
    }

    /**
     * Only mode differs from a plain load; it chooses the folder for the downloaded file.
     */
    public static void loadImageWithMode(Context context, String url, ImageView imageView, int mode) {
        loadImageWithOptions(context, url, TYPE_LOCAL, -1, null, -1, null, imageView, 0, mode);
    }

}
