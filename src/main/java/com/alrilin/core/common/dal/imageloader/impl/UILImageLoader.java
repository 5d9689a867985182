/*
 * Lazily created singleton that sets up the universal-image-loader library once and sends each
 * SimpleImageLoader request to its global instance. init must run before any load call, because
 * the four option fields stay null until it builds them. The library is configured only if it is
 * not already initialised, but the option sets are rebuilt on every init call. Each override calls
 * super first, then passes the path, view and one of the option sets to the shared loader.
 */
package com.alrilin.core.common.dal.imageloader.impl;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.welrozo.android.cache.CacheManager;
import com.welrozo.android.util.HPDisplayUtil;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.app.SCConstant;
import com.alrilin.core.common.dal.imageloader.SCImageloaderListener;

import java.io.File;
import java.io.IOException;

/**
 * SCImageloader universal-image-loader实现
 * 
 */
public class UILImageLoader extends SimpleImageLoader {

	/** 加载的时候的图片 */
	private DisplayImageOptions normalOptions;
	/** SDcard图片位图 */
	private DisplayImageOptions sdCardOptions;
	/** 详情页图片位图 */
	private DisplayImageOptions detailsOptions;
	private DisplayImageOptions sliderOptions;

	/**
	 * volatile makes other threads see a fully constructed instance under the double-checked
	 * locking below.
	 */
	private static volatile UILImageLoader instance;

	public static UILImageLoader getInstance() {
		// The outer check skips locking once the instance exists. The inner check stops two
		// threads that both saw null from each constructing one.
		if (instance == null) {
			synchronized (UILImageLoader.class) {
				if (instance == null) {
					instance = new UILImageLoader();
				}
			}
		}
		return instance;
	}

	@Override
	public void init() {
		super.init();
		// The global loader can be initialised only once, so an existing configuration is kept as
		// is.
		if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
			File cacheDir = new File(CacheManager.getCahePath(
					SCApplication.getInstance(),
					SCConstant.APP_CACHE_DIR_IMG));
			// Memory cache size is the getHeapSize result divided by 16 and truncated to int;
			// 268435456 gives 16777216. Decoded sizes are bounded by the screen dimensions, and
			// disk files are named by MD5 of the key.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					SCApplication.getInstance())
					.diskCacheSize(100 * 1024 * 1024)
					.diskCache(createDiskCache(cacheDir))
					.taskExecutor(SingleHolder.THREAD_POOL_EXECUTOR)
					.taskExecutorForCachedImages(SingleHolder.THREAD_TASK_POOL_EXECUTOR)
					.memoryCache(
							new LruMemoryCache(
									(int) (getHeapSize(SCApplication.getInstance()) / 16F))).
					memoryCacheExtraOptions(HPDisplayUtil.screenW, HPDisplayUtil.screenH).
					diskCacheExtraOptions(HPDisplayUtil.screenW, HPDisplayUtil.screenH, null).
					diskCacheFileNameGenerator(
							new Md5FileNameGenerator())
							.build();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
		}
		// 200 ms fade, played for images from network and disk but not from memory. It is shared
		// by normalOptions and detailsOptions.
		FadeInBitmapDisplayer fadeDisplayer = new FadeInBitmapDisplayer(200,
				true, true, false);
		// One placeholder covers loading, an empty URI and failure. Resetting the view stops a
		// recycled view from showing its previous image while loading.
		normalOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_def)
				.showImageForEmptyUri(R.drawable.bg_def)
				.showImageOnFail(R.drawable.bg_def).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.ARGB_8888).postProcessor(null)
				.displayer(fadeDisplayer).resetViewBeforeLoading(true).build();
		// Copies normalOptions but swaps the fade for the library's default displayer, so local
		// files appear without animation.
		sdCardOptions = new DisplayImageOptions.Builder().cloneFrom(normalOptions)
				.displayer(DefaultConfigurationFactory.createBitmapDisplayer())
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// Built from scratch rather than cloned, so it has no placeholders, and it is not held in
		// memory cache, only on disk.
		detailsOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.ARGB_8888).postProcessor(null)
				.displayer(fadeDisplayer).resetViewBeforeLoading(true).build();
		sliderOptions = new DisplayImageOptions.Builder().cloneFrom(normalOptions).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	/**
	 * Disk cache is capped at 104857600 bytes (100 MB). If the LRU cache's constructor throws
	 * IOException, the same directory is used with no size cap.
	 */
	private static DiskCache createDiskCache(File cacheDir) {
		try {
			return new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 100 * 1024 * 1024);
		} catch (IOException e) {
			return new UnlimitedDiskCache(cacheDir);
		}
	}

	@Override
	public void loadImage(String path, ImageView imgV) {
		super.loadImage(path, imgV);
		// The scale type is set before display so that both the placeholder and the final bitmap
		// fill the view.
		imgV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, imgV, normalOptions);
	}

	@Override
	public void loadUserHead(String path, ImageView imgV) {
		super.loadUserHead(path, imgV);
		imgV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, imgV, normalOptions);
	}

	@Override
	public void loadImageDetails(final String path, final ImageView imgV,
			final SCImageloaderListener listener) {
		super.loadImageDetails(path, imgV, listener);
		// Library events are translated into SCImageloaderListener calls, and each forward is
		// skipped when listener is null.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, imgV, detailsOptions,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						if (listener != null) {
							// This fixed text is kept unless the failure has a cause that carries
							// a non-null message.
							String messsage = "未知错误";
							if (failReason != null && failReason.getCause() != null
									&& failReason.getCause().getMessage() != null) {
								messsage = failReason.getCause().getMessage();
							}
							// Reports the caller's original path and a null bitmap, not the
							// library's imageUri.
							listener.onLoadFailue(imgV, null, path, messsage);
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (listener != null) {
							listener.onLoadSuccess(imgV, loadedImage, imageUri, false);
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				}, new ImageLoadingProgressListener() {

					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						if (listener != null) {
							listener.onLoadProgress(current, total);
						}
					}

				});
	}

	@Override
	public void loadImageFromSD(String path, ImageView imgv) {
		super.loadImageFromSD(path, imgv);
		String realPath = "file://" + path;
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(realPath, imgv, sdCardOptions);
	}

	@Override
	public void setOnScrollLoadListener(AbsListView adapterView) {
		super.setOnScrollLoadListener(adapterView);
		// Loading pauses only while the list flings, not during normal scrolling. This replaces
		// any scroll listener already set on the view.
		adapterView.setOnScrollListener(new PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader
				.getInstance(), false, true));
	}

	@Override
	public void clearMemory() {
		super.clearMemory();
		// The clear runs on the cached-image executor, so this method returns before the memory
		// cache is actually emptied.
		SingleHolder.THREAD_TASK_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses all loader tasks until onResume calls resume, so the two must be paired.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().resume();
	}

	@Override
	public void clearMemoryNotKey(String key) {
		super.clearMemoryNotKey(key);
	}

	@Override
	public File getCacheFile(String path) {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(path);

	}
}
