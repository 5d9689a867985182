/*
 * Loads images into Android views and bitmaps through one Picasso instance. The constructor
 * registers that instance as Picasso's singleton, with a memory cache sized from the heap. Each
 * override first calls the no-op base method, then builds a Picasso request sized from the view's
 * layout params. Filtered variants attach FilterTransformation, which hands each decoded bitmap to
 * the PGImageSDK renderer and blocks the Picasso worker until the render ends or about a second
 * passes. Listener callbacks report success with the bitmap now shown in the view, and failure
 * with whatever the shared LruCache holds for the plain url. getInstance must run before any
 * Picasso.with call, because Picasso accepts only one singleton.
 */
package com.alrilin.core.common.dal.imageloader.impl;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPLog;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.SCImageloaderListener;
import com.alrilin.core.common.utils.BitmapCropUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;

import us.pinguo.androidsdk.PGColorBuffer;
import us.pinguo.androidsdk.PGImageSDK;
import us.pinguo.androidsdk.PGRendererMethod;

public class PicassoImageLoader extends SimpleImageLoader {

    /**
     * Published through double-checked locking in getInstance; volatile keeps other threads from
     * seeing a half-built loader.
     */
    private static volatile PicassoImageLoader instance;
    /**
     * Static but assigned by the constructor; it is the same cache handed to Picasso, so
     * getMemoryBitmap reads what Picasso stores.
     */
    private static LruCache lruCache;
    /**
     * Screen height capped at 1280; a 1080x1920 screen gives 1280, a 720x1280 screen gives 1280 as
     * well.
     */
    private static final int MAX_HEIGHT = HPDisplayUtil.screenH > 1280 ? 1280 : HPDisplayUtil.screenH;
    /**
     * Screen width scaled by the same ratio as the height cap, keeping the screen's aspect: 1080 *
     * (1280 / 1920) = 720.
     */
    private static final int MAX_WIDTH = (int) (HPDisplayUtil.screenW * (MAX_HEIGHT * 1.0f / HPDisplayUtil.screenH));

    /**
     * Bound to the main looper so loadImageDetails can hand results from its pool thread back to
     * the UI thread.
     */
    private Handler mHandler;

    /**
     * Builds the cache, then the Picasso instance around it. Picasso.setSingletonInstance throws
     * if a singleton already exists, so a second construction, or one after any Picasso.with call,
     * fails.
     */
    public PicassoImageLoader() {
        mHandler = new Handler(Looper.getMainLooper());
        lruCache = new LruCache(calculateMemoryCacheSize());
        Picasso picasso = new Picasso.Builder(SCApplication.getInstance())
                .memoryCache(lruCache).indicatorsEnabled(false).build();
        Picasso.setSingletonInstance(picasso);
    }

    /**
     * The unlocked check skips the lock once the instance exists; the locked check keeps two
     * racing threads from building two loaders.
     */
    public static PicassoImageLoader getInstance() {
        if (instance == null) {
            synchronized (PicassoImageLoader.class) {
                if (instance == null) {
                    instance = new PicassoImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the large-heap memory class when the manifest asks for a large heap; a memory class of
     * 192 MB returns 192 * 1048576 / 5 = 40265318 bytes.
     */
    @SuppressLint("NewApi")
    int calculateMemoryCacheSize() {
        Context context = SCApplication.getInstance();
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = am.getMemoryClass();
        // getLargeMemoryClass exists from Honeycomb on, hence the version check and the NewApi
        // suppression.
        if (largeHeap && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            memoryClass = am.getLargeMemoryClass();
        }
        // Target ~20% of the available heap.
        return 1024 * 1024 * memoryClass / 5;
    }

    /**
     * Fills the view with a centre crop at exactly its layout size, decoded as RGB_565 at 2 bytes
     * per pixel. The layout params must hold real pixel sizes, since Picasso's resize rejects
     * negative values such as MATCH_PARENT and a 0 by 0 size.
     */
    @Override
    public void loadImage(String url, ImageView imageView) {
        super.loadImage(url, imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(SCApplication.getInstance()).load(url).config(Bitmap.Config.RGB_565).error(R.drawable.bg_def_color_shape)
                .placeholder(R.drawable.bg_def_color_shape).resize(imageView.getLayoutParams().width, imageView
                .getLayoutParams().height).centerCrop().into(imageView);
    }

    /**
     * Copies every pixel row by row with a stride equal to the width, so a 4x3 bitmap gives 12
     * ints; a null bitmap gives null.
     */
    public static int[] getARGB(Bitmap bitmap) {
        if (bitmap == null) return null;
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return argb;
    }


    @Override
    public Bitmap loadFilterImageBitmap(PGImageSDK mPGImageSdk, String url, String fileterName) {
        Bitmap bitmap;
        try {
            bitmap = Picasso.with(SCApplication.getInstance()).load("file://" + url).memoryPolicy(
                    MemoryPolicy.NO_CACHE).config(Bitmap.Config.RGB_565).transform(new
                    FilterTransformation(null, url, fileterName, mPGImageSdk)).get();
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = super.loadFilterImageBitmap(mPGImageSdk, url, fileterName);
        }
        return bitmap;
    }

    /**
     * Picasso applies the resize and centre crop while decoding, before custom transformations, so
     * the filter renders the already cropped bitmap. The view goes to the transformation only to
     * build its cache key.
     */
    @Override
    public void loadFilterImage(final PGImageSDK mPGImageSdk, String url, final ImageView imageView, String fileterName) {
        super.loadFilterImage(mPGImageSdk, url, imageView, fileterName);
        Picasso.with(SCApplication.getInstance()).load(url).config(Bitmap.Config.RGB_565).error(R.drawable.bg_def_color_shape)
                .placeholder(R.drawable.bg_def_color_shape).transform(new
                FilterTransformation(imageView, url, fileterName, mPGImageSdk)).resize(imageView
                .getLayoutParams().width, imageView.getLayoutParams().height).centerCrop().into(imageView);
    }

    /**
     * NO_CACHE means this load neither reads nor fills the memory cache. Picasso runs the callback
     * on the main thread, and a null listener is allowed here.
     */
    @Override
    public void loadImage(String url, final ImageView imageView, final SCImageloaderListener
            listener) {
        super.loadImage(url, imageView, listener);
        Picasso.with(SCApplication.getInstance()).load(url).config(Bitmap.Config.RGB_565).error(R.drawable.bg_def_color_shape)
                .placeholder(R.drawable.bg_def_color_shape).memoryPolicy(MemoryPolicy.NO_CACHE).resize(imageView.getLayoutParams().width, imageView
                .getLayoutParams().height).centerCrop().into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (listener != null)
                    listener.onLoadSuccess(imageView, getShownBitmap(imageView), url, false);
            }

            @Override
            public void onError() {
                // The failure report carries whatever the cache holds under the bare url, possibly
                // null.
                if (listener != null) listener.onLoadFailue(imageView, getMemoryBitmap(url), url
                        , "");
            }
        });
    }

    /**
     * Uses MAX_WIDTH by MAX_HEIGHT when a layout size is unset or not positive. On success it
     * reloads the same request off the main thread, saves it through BitmapCropUtil.saveCache and
     * reports the bitmap on the main thread. listener must not be null.
     */
    @Override
    public void loadImageDetails(final String url, final ImageView imageView, final
    SCImageloaderListener listener) {
        final int w = imageView.getLayoutParams().width <= 0 ? MAX_WIDTH : imageView.getLayoutParams().width;
        final int h = imageView.getLayoutParams().height <= 0 ? MAX_HEIGHT : imageView.getLayoutParams().height;
        Picasso.with(SCApplication.getInstance()).load(url).config
                (Bitmap.Config.RGB_565).error(R.drawable.bg_def_color_shape).resize
                (w, h).centerInside().into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // The second, blocking get cannot run on the main thread where onSuccess arrives,
                // so it goes to the shared three-thread pool. It asks for the same url, size and
                // centre-inside scaling as the view load.
                SingleHolder.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = Picasso.with(SCApplication.getInstance()).load(url)
                                    .resize(w, h).centerInside().config(Bitmap
                                            .Config.RGB_565).get();
                            Uri uri = BitmapCropUtil.saveCache(SCApplication.getInstance(), bitmap);
                            if (uri != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Posted through mHandler so the listener runs on the main
                                        // thread.
                                        listener.onLoadSuccess(imageView, bitmap, url, false);
                                    }
                                });
                            } else {
                                // Called on the pool thread, so a failure here reaches the
                                // listener off the main thread, unlike Picasso's own onError.
                                onError();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError();
                        }
                    }
                });
            }

            @Override
            public void onError() {
                listener.onLoadFailue(imageView, getMemoryBitmap(url), url, "");
            }
        });
    }

    /**
     * For a null or empty url nothing is loaded and the view keeps its current drawable; otherwise
     * the small user icon serves as placeholder and error image.
     */
    @Override
    public void loadUserHead(String url, ImageView imageView) {
        super.loadUserHead(url, imageView);
        if (url != null && url.length() > 0) {
            Picasso.with(SCApplication.getInstance()).load(url).config(Bitmap.Config.RGB_565).error(R.drawable.ic_user_icon_small).placeholder(
                    R.drawable.ic_user_icon_small).resize(imageView.getLayoutParams().width, imageView.getLayoutParams().height)
                    .centerCrop().into(imageView);
        }
    }

    /**
     * Decodes into a box twice the layout size, for example 600x400 for a 300x200 view, scales the
     * image to fit inside it with its aspect kept, then filters it. listener must not be null.
     */
    @Override
    public void loadSliderImage(PGImageSDK mPGImageSdk, final String url, final ImageView
            imageView, String filter, final SCImageloaderListener listener) {
        super.loadSliderImage(mPGImageSdk, url, imageView, filter, listener);
        Picasso.with(SCApplication.getInstance()).load(url).transform(new
                FilterTransformation(imageView, url, filter, mPGImageSdk)).config(Bitmap.Config
                .RGB_565).resize(imageView.getLayoutParams().width * 2, imageView
                .getLayoutParams().height * 2).centerInside().error(R.drawable.bg_def_color_shape)
                .placeholder(R.drawable.bg_def_color_shape).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                listener.onLoadSuccess(imageView, getShownBitmap(imageView), url, false);
            }

            @Override
            public void onError() {
                listener.onLoadFailue(imageView, getMemoryBitmap(url), url, "");
            }

        });
    }

    /**
     * Blocking load into a square box twice the screen width less 15 dp on each side: a 1080 px
     * screen at density 3 gives 1080 - 2 * 45 = 990, so the box is 1980x1980. Returns null on
     * IOException.
     */
    public Bitmap loadSliderImage(String url) {
        Bitmap bitmap = null;
        try {
            int screenW = HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 15.0f) * 2;
            bitmap = Picasso.with(SCApplication.getInstance()).load(url).config(Bitmap
                    .Config.RGB_565).resize(screenW * 2, screenW * 2).centerInside().get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The w and h arguments are overwritten with twice the layout size. The filter and RGB_565 are
     * applied only when pgImageSDK is not null; without it Picasso's default bitmap config is
     * used.
     */
    @Override
    public void loadImageFit(PGImageSDK pgImageSDK, final String url, final ImageView imageView, int w, int h, String
            effect, final SCImageloaderListener listener) {
        w = imageView.getLayoutParams().width * 2;
        h = imageView.getLayoutParams().height * 2;
        HPLog.i("TAG", "loadImageFit w=" + w + ",h=" + h);
        RequestCreator requestCreator = Picasso.with(SCApplication.getInstance())
                .load(url).resize(w, h).centerInside().error(R.drawable.bg_def_color_shape)
                .placeholder(R.drawable.bg_def_color_shape);
        if (pgImageSDK != null) {
            requestCreator.transform(new FilterTransformation(imageView,
                    url, effect, pgImageSDK)).config(Bitmap.Config.RGB_565);
        }
        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                listener.onLoadSuccess(imageView, getShownBitmap(imageView), url, false);
            }

            @Override
            public void onError() {
                listener.onLoadFailue(imageView, getMemoryBitmap(url), url, "");
            }
        });
    }

    @Override
    public void loadImageFromSD(String url, ImageView imageView) {
        super.loadImageFromSD(url, imageView);
        Picasso.with(SCApplication.getInstance()).load("file://" + url).config(Bitmap.Config
                .RGB_565).error(R.drawable.bg_def_color_shape).placeholder(R.drawable
                .bg_def_color_shape).resize(imageView.getLayoutParams().width, imageView
                .getLayoutParams().height).centerCrop().into(imageView);
    }

    /**
     * The tag lets Picasso pause, resume or cancel every request for rootContainer together.
     * resize is added only when both layout sizes are positive.
     */
    @Override
    public void loadImageFromRes(int resId, ImageView imageView, Object rootContainer) {
        super.loadImageFromRes(resId, imageView, rootContainer);
        RequestCreator requestCreator = Picasso.with(SCApplication.getInstance()).load(resId)
                .config(Bitmap.Config.RGB_565).tag(rootContainer);
        ViewGroup.LayoutParams mParams = imageView.getLayoutParams();
        if (mParams != null && mParams.width > 0 && mParams.height > 0) {
            requestCreator.resize(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
        }
        requestCreator.centerInside().into(imageView);
    }

    @Override
    public File getCacheFile(String url) {
        Picasso.with(SCApplication.getInstance()).load(url);
        return null;
    }

    @Override
    public Bitmap getMemoryBitmap(String url) {
        // Returns null when nothing is stored under this exact key. Picasso keeps its entries
        // under keys that add the resize and transform parts, so a plain url finds none.
        return lruCache.get(url);
    }

    /**
     * The bitmap that Picasso has just put into the view on success.
     */
    private static Bitmap getShownBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // Null when the view holds no bitmap drawable, such as the shape placeholder.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * Picasso transformation that runs the PGImageSDK filter named by fileterName on each decoded
     * bitmap. It returns the filtered copy, or the source unchanged when rendering fails or takes
     * too long.
     */
    static public class FilterTransformation implements Transformation {

        private String url;
        private String fileterName;
        private PGImageSDK mPGImageSdk;
        /**
         * Read only by key, to add the view's size to the cache key.
         */
        private ImageView img;
        /**
         * Written by the render callback and read by transform, both under the lock on this
         * object, so a late render never hands over a bitmap that transform has given up on.
         */
        private Bitmap finalBitmap;
        /**
         * Set when the render callback ends in any way; transform polls it.
         */
        private volatile boolean isOk = false;
        /**
         * Set by transform once it has chosen its result; a render that completes afterwards
         * recycles its own output instead of storing it.
         */
        private volatile boolean isReturned = false;
        private SCImageloaderListener listener;

        public FilterTransformation(ImageView img, String url, String fileterName, PGImageSDK mPGImageSdk) {
            this.url = url;
            this.fileterName = fileterName;
            this.mPGImageSdk = mPGImageSdk;
            this.img = img;
        }

        public FilterTransformation(ImageView img, String url, String
                fileterName, PGImageSDK mPGImageSdk, SCImageloaderListener listener) {
            this.url = url;
            this.fileterName = fileterName;
            this.mPGImageSdk = mPGImageSdk;
            this.img = img;
            this.listener = listener;
        }

        @Override
        public Bitmap transform(final Bitmap source) {
            // Resets both flags so that a new render is waited for even when this instance has run
            // before.
            isOk = false;
            isReturned = false;
            PGRendererMethod mRendererMethod = new PGRendererMethod() {

                private String TAG = "PGRendererMethod";

                @Override
                public void rendererAction() {
                    try {
                        renderType(EM_MAKE_TYPE.RENDER_NORMAL);
                        HPLog.i(TAG, "Source width=" + source.getWidth() + ", height=" + source.getHeight());
                        // Hands the source pixels to the SDK as ARGB ints.
                        boolean status = setImageFromARGB(0, getARGB(source), source.getWidth(), source.getHeight());
                        // On any failed step the callback ends early with isOk set, so transform
                        // stops polling without waiting the full second.
                        if (!status) {

                            isOk = true;
                            return;
                        }

                        boolean result = setEffect(fileterName);
                        if (!result) {

                            isOk = true;
                            return;
                        }

                        result = make();
                        if (!result) {

                            isOk = true;
                            return;
                        }

                        PGColorBuffer pgColorBuffer = getMakedImage2Buffer();
                        finalBitmap = null;
                        if (pgColorBuffer != null) {
                            int[] colorBuffer = pgColorBuffer.getColorBuffer();
                            Bitmap bitmap = Bitmap.createBitmap(colorBuffer, pgColorBuffer
                                    .getImageWidth(), pgColorBuffer.getImageHeight(), Bitmap.Config.RGB_565);
                            // The render output may differ in size from the source, so it is
                            // scaled back to the size Picasso's resize produced.
                            // createScaledBitmap returns the same bitmap when the sizes already
                            // match, hence the identity check before recycling.
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, source.getWidth(), source.getHeight(), true);
                            if (scaled != bitmap && !bitmap.isRecycled()) bitmap.recycle();
                            HPLog.i(TAG, "FinalBitmap  width=" + scaled.getWidth() + ", height=" + scaled.getHeight());
                            // A render that finished after transform returned discards its result.
                            // Otherwise it publishes the filtered bitmap and recycles the source,
                            // because Picasso rejects a transformation that returns a new bitmap
                            // but leaves the source unrecycled.
                            synchronized (FilterTransformation.this) {
                                if (isReturned) {
                                    scaled.recycle();
                                } else {
                                    finalBitmap = scaled;
                                    if (!source.isRecycled()) source.recycle();
                                }
                            }
                        } else {
                            HPLog.i(TAG, "PGColorBuffer==null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        HPLog.i(TAG, "Exception" + e.getMessage());
                    } finally {
                        // Runs on success, failure and exception alike, so transform's polling
                        // always sees the render end.
                        isOk = true;
                    }
                }
            };

            // The renderer runs the callback; transform waits on isOk rather than on this call's
            // return.
            mPGImageSdk.renderAction(mRendererMethod);

            // Polls every 50 ms; currentTime passes 1000 after the 21st sleep, so the wait is
            // capped at about 1.05 s.
            long currentTime = 0;
            while (!isOk) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                currentTime += 50;
                if (currentTime > 1000) {
                    break;
                }
            }
            // Once isReturned is set, no late render can touch finalBitmap. If no filtered bitmap
            // was published, the untouched source is returned.
            synchronized (this) {
                isReturned = true;
                if (finalBitmap == null) finalBitmap = source;
                return finalBitmap;
            }
        }


        /**
         * Picasso adds this to the request's cache key. The view's width and height are summed as
         * numbers before the strings are joined, so url a.jpg, a 300x200 view and filter f give
         * a.jpg500f, the same as a 200x300 view. Without a view the current time is used, so such
         * keys change from call to call.
         */
        @Override
        public String key() {
            return url + (img != null ? img.getLayoutParams().width + img.getLayoutParams().height : System
                    .currentTimeMillis()) + fileterName;
        }
    }
}
