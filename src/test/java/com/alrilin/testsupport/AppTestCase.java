package com.alrilin.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.alrilin.R;

import com.alrilin.core.app.SCHttpFactory;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.client.ui.activity.SplashActivity;
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.bll.controller.LoginController;
import com.alrilin.core.module.user.ui.viewcache.LoginViewCache;
import com.welrozo.android.net.AsyncHttpClient.AsyncHttpClient;
import com.welrozo.android.util.HPMd5;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Base of the job tests: a fresh backend stand-in (stubs/backend) on a free port for each test,
 * the app pointed at it through SCHttpFactory's base-URL setting, and helpers that let the main
 * looper run while HTTP answers come back from worker threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;

    @Before
    public void startBackend() throws Exception {
        // Frames run only as the clock moves on (the tag dots on photos animate without end,
        // which would keep a plain idle() busy forever).
        ShadowChoreographer.setPaused(true);
        server = new StubServer(0);
        server.start();
        System.setProperty(SCHttpFactory.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        // A request still running when the backend stops is retried for seconds and would answer
        // into the next test's start: let this test's requests end first, on a pool of their own
        // (their answers are dropped with this test's main looper).
        ExecutorService http = AsyncHttpClient.getInstance().getThreadPool();
        AsyncHttpClient.getInstance().setThreadPool(Executors.newCachedThreadPool());
        http.shutdown();
        http.awaitTermination(10, TimeUnit.SECONDS);
        server.stop();
        System.clearProperty(SCHttpFactory.BASE_URL_PROPERTY);
        resetAppSingletons();
    }

    /** Runs the main looper, a frame at a time, until the condition holds; fails after 30 s. */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            frame();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Moves the clock on by one frame and runs what is due. */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Lets queued work and answers already on their way settle for a short while. */
    protected void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            frame();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The activity that {@code from} started next must be {@code expected}; builds and shows it. */
    protected <T extends Activity> T nextActivity(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Splash → guest screen → the first recommended news, as a guest. */
    protected NewsDetailsActivity openFirstNewsAsGuest() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GuestActivity guest = nextActivity(splash, GuestActivity.class);
        final ListView list = (ListView) guest.findViewById(R.id.parallaxxlistview);
        waitUntil("recommended news", () -> list.getAdapter().getCount() > 2);
        list.performItemClick(null, 1, 0);
        return nextActivity(guest, NewsDetailsActivity.class);
    }

    /** Logs in through the app's own phone login (LoginController → users/mobileLogin). */
    protected void loginAs(String mobile, String password) {
        LoginViewCache viewCache = new LoginViewCache();
        viewCache.initViewCache(null);
        viewCache.userName = mobile;
        viewCache.password = password;
        viewCache.loginPhone = mobile;
        viewCache.loginPassword = password;
        assertTrue(new LoginController().loginByMobile(viewCache, new SCUICallback()));
        waitUntil("login of " + mobile, () -> LoginUserStates.getInstance().isUserLogin());
    }

    protected void loginAsSeedUser() {
        loginAs(StubServer.SEED_MOBILE, StubServer.SEED_PASSWORD);
    }

    /**
     * The app keeps singletons in static fields; Robolectric gives each test a new Application,
     * so they are dropped after each test and rebuilt on the new one.
     */
    private static final String[] SINGLETONS = {
            "com.alrilin.core.module.user.app.LoginUserStates",
            "com.alrilin.core.module.my.app.MySettingStates",
            "com.alrilin.core.module.notice.bll.controller.NoticeController",
            "com.alrilin.core.module.notice.bll.jpush.receiver.JPushController",
            "com.alrilin.core.module.trend.bll.controller.TrendUpLoadController",
            "com.alrilin.core.common.dal.imageloader.impl.UILImageLoader",
            "com.alrilin.core.common.dal.imageloader.impl.PicassoImageLoader",
            "com.alrilin.core.common.dal.imageloader.impl.FrescoImageLoader",
            "com.welrozo.statistics.service.HupuMountHandler",
            "com.welrozo.statistics.control.CrashHandler",
            "com.alrilin.core.module.observerEvent.bll.SCEventObserver",
            "com.alrilin.core.common.ui.uicontroller.ActivityStateUIController",
            "com.alrilin.core.module.client.bll.service.InitService",
            "com.umeng.socialize.controller.UMServiceFactory",
    };

    private static void resetAppSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> cls = Class.forName(name);
            for (Field field : cls.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (value instanceof SharedPreferences) {
                    ((SharedPreferences) value).edit().clear().commit();
                } else if (!Modifier.isFinal(field.getModifiers()) && (field.getType() == cls
                        || field.getType() == android.os.Handler.class || field.getName().equals("initViewModel"))) {
                    field.set(null, null);
                }
            }
        }
    }

    /** The password as the app sends it (HPMd5 of password + "du"); for checks against the backend. */
    protected static String sentPassword(String plain) {
        return HPMd5.MD5(plain + "du");
    }
}
