/*
 * Static entry point for usage statistics. init stores the channel and app key, installs the crash
 * handler, records first launch, reports an app start, saves the screen resolution and, on API
 * 14+, registers lifecycle tracking. Most event and lifecycle calls wrap their arguments in a task
 * and queue it on one single-thread executor, so the tasks run one at a time, in submission order,
 * off the caller's thread. Shared preferences hold the device, user and begun-event data.
 * sendEvent and flush use the static handler, so init must run first.
 */
package com.welrozo.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.welrozo.statistics.control.CrashHandler;
import com.welrozo.statistics.data.ErrorInfo;
import com.welrozo.statistics.data.EventInfo;
import com.welrozo.statistics.service.HupuMountHandler;
import com.welrozo.statistics.utils.CacheUtils;
import com.welrozo.statistics.utils.CommonUtils;
import com.welrozo.statistics.utils.HupuLog;
import com.welrozo.statistics.utils.MySharedPrefsMgr;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HuPuMountInterface {
	public static final String SDK_VERSION = "1.2.0";
	static String className = HuPuMountInterface.class.getSimpleName();
	/**
	 * Once set, later init calls return at once, even when they pass a different channel or key.
	 */
	private static boolean initialized = false;
	private static HupuMountHandler hupuHandler = null;
	private static String appKey = null;
	private static String channel = null;
	private static final ExecutorService executor = Executors
			.newSingleThreadExecutor();

	/**
	 * 监测生命周期
	 * 
	 * @param activity
	 * @param activityName
	 */
	private static void reportLifecycle(Activity activity, String activityName) {
		// Every callback routed here, whatever its label, is queued as an AppStopTask with the
		// activity's class name and the callback label.
		reportAppEvent(activity,
				activity.getComponentName().getClassName(), activityName);
	}

	private static void initAndReportStart(Context context) {
		MySharedPrefsMgr.init(context);
		// Preferences are initialised with the context before this read. A null, empty or
		// whitespace-only start_time counts as first open.
		String start_time = MySharedPrefsMgr
				.getString("start_time", "");
		// 冷启动从存储里拿，拿不到说明是第一次启动的
		boolean isFirstOpen = start_time == null || "".equals(start_time.trim());
		// 存储应用相关信息到SP
		CommonUtils.initSharedPreferences(context, appKey, channel);
		// Only the main process queues the start report, so other processes of the app do not
		// report it again.
		if (CommonUtils.isMainProcess(context)) {
			reportAppStart(context, isFirstOpen);
		}
	}

	private static void reportAppEvent(Context context,
			String activityClassName, String activityName) {
		AppStopTask task = new AppStopTask(activityClassName, activityName);
		executor.execute(task);
	}

	private static void reportAppStart(Context context, boolean isFirstOpen) {
		AppStartTask task = new AppStartTask(isFirstOpen, context);
		executor.execute(task);
	}

	/**
	 * 初始化异常捕获
	 * 
	 * @param context
	 */
	private static void initCrashHandler(Context context) {
		CrashHandler.getInstance().init(context);
	}

	/**
	 * 格式化并提交事件数据
	 * 
	 * @param content
	 * @param type
	 */
	static synchronized void sendEvent(String content, String type) {
		// hupuHandler is assigned in init, so calling this before init throws a
		// NullPointerException.
		ContentValues contentValues = CommonUtils.formatData(content, type);
		hupuHandler.putEvent(1002, contentValues);
	}

	static synchronized void flush() {
		hupuHandler.flush();
	}

	public static String getDeviceId() {
		// Returns "" when no android_id is stored.
		return MySharedPrefsMgr.getString("android_id", "");
	}

	public static synchronized void init(Context context) {
		// Passes null for both the channel and the app key; note the order is channel, then
		// appKey.
		init(context, null, null);
	}

	public static synchronized void init(Context context, String channel,
			String appKey) {
		if (initialized) {
			return;
		}
		// The flag is set before the setup steps run, so an exception partway through still blocks
		// any retry.
		initialized = true;
		HuPuMountInterface.channel = channel; // NOSONAR
		HuPuMountInterface.appKey = appKey;// NOSONAR
		// The handler is assigned before the setup steps, so sendEvent and flush have a target
		// once init returns.
		hupuHandler = HupuMountHandler.getInstance(context);
		// 三个初始化在改变顺序的时候要特别注意执行的先后顺序
		initCrashHandler(context);
		initAndReportStart(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Stored as "width*height" in pixels, for example "1080*1920".
		MySharedPrefsMgr.setString("resolution", new StringBuilder(
				String.valueOf(screenWidth)).append("*").append(screenHeight)
				.toString());
		// registerActivityLifecycleCallbacks exists only from API 14. Below that, the host must
		// call onStart, onStop and the other methods itself.
		if (Build.VERSION.SDK_INT >= 14) {
			Application application = (Application) context
					.getApplicationContext();
			application
					.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
		}
	}

	/**
	 * Runs synchronously, saving the event content with duration 0 under the key time. onEndEvent
	 * checks that key.
	 */
	public static void onBeginEvent(Context context, String time) {
		EventInfo eventInfo = new EventInfo();
		eventInfo.setEventId(time);
		eventInfo.setDuration(0L);
		MySharedPrefsMgr.setString(time, eventInfo.getContent());
	}

	public static void onCreate(Activity activity) {
		reportLifecycle(activity, "onCreate");
	}

	public static void onDestroy(Activity activity) {
		reportLifecycle(activity, "onDestroy");
	}

	public static void onEndEvent(Context context, String time) {
		// An end with no matching begin reads "" and is dropped without queuing a task.
		if (!(MySharedPrefsMgr.getString(time, "").equals(""))) {
			EventEndTask task = new EventEndTask(time);
			executor.execute(task);
		}
	}

	public static void onEvent(Context context, String type) {
		EventTask task = new EventTask(type);
		executor.execute(task);
	}

	public static void onEvent(Context context, String action,
			String description) {
		EventWithLabelTask task = new EventWithLabelTask(action, description);
		executor.execute(task);
	}

	public static void onEvent(Context context, String time, Map map) {
		EventWithMapTask task = new EventWithMapTask(map, time);
		executor.execute(task);
	}

	public static void onEventDuration(Context context, String time,
			long millis) {
		DurationTask task = new DurationTask(time, millis);
		executor.execute(task);
	}

	public static void onEventDuration(Context context, String time,
			String group, long duration) {
		DurationWithLabelTask task = new DurationWithLabelTask(time, group,
				duration);
		executor.execute(task);
	}

	public static void onEventDuration(Context context, String time, Map map,
			long duration) {
		DurationWithMapTask task = new DurationWithMapTask(time, map, duration);
		executor.execute(task);
	}

	public static void onKVEventBegin(Context context, String time, Map map) {
		KvEventBeginTask task = new KvEventBeginTask(time, map);
		executor.execute(task);
	}

	public static void onKVEventEnd(Context context, String time) {
		if (!(MySharedPrefsMgr.getString(time, "").equals(""))) {
			KvEventEndTask task = new KvEventEndTask(time);
			executor.execute(task);
		}
	}

	public static void onPause(Activity activity) {
		PauseTask task = new PauseTask(activity);
		executor.execute(task);
	}

	public static void onRestart(Activity activity) {
		reportLifecycle(activity, "onRestart");
	}

	public static void onResume(Activity activity) {
		ResumeTask task = new ResumeTask(activity);
		executor.execute(task);
	}

	public static void onSetCacheSize(long size) {
		CacheUtils.setCacheSize(size);
	}

	public static void onSetTelphone(String telphone) {
		MySharedPrefsMgr.setString("telphone", telphone);
	}

	public static void onSetUserId(String userid) {
		MySharedPrefsMgr.setString("user_id", userid);
	}

	public static void onSetUserName(String userName) {
		MySharedPrefsMgr.setString("user_name", userName);
	}

	public static void onStart(Activity activity) {
		reportLifecycle(activity, "onStart");
	}

	public static void onStop(Activity activity) {
		reportLifecycle(activity, "onStop");
		// Without lifecycle callbacks, data is flushed directly when an activity stops while the
		// process is not in the foreground.
		if (Build.VERSION.SDK_INT < 14
				&& !CommonUtils.isProcessOnForeground(activity)) {
			flush();
		}
	}

	public static void onSystemExit(Context context) {
		if (CommonUtils.isMainProcess(context)) {
			// Only the main process reports the stop, but every process flushes.
			reportAppEvent(context, "stopApp", "");
		}
		flush();
	}

	public static void reportError(Context context, String errorMsg) {
		ErrorInfo errorInfo = new ErrorInfo();
		errorInfo.setErrorMessage(errorMsg);
		// Errors go straight to sendEvent on the caller's thread instead of through the executor.
		sendEvent(errorInfo.getContent(), "error");
	}

	/**
	 * 设置SDK调试模式
	 */
	public static void setDebugMode(boolean debugMode) {
		// Sets the debug flag on the static HupuLog field, not HPLog.
		HupuLog.isDebug = debugMode;
	}

}
