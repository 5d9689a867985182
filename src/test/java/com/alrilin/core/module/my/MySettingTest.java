/*
 * Opens settings from row 7 of the Me tab and fills the HTTP cache directory and the image cache
 * with a file each. It clears them through row 2 and checks that the files are gone while the
 * cache directory remains. Then it opens about (row 3) and its protocol link, and checks that the
 * web view loads the stub server's privacy page.
 */
package com.alrilin.core.module.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alrilin.R;
import com.alrilin.core.app.SCConstant;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.module.my.ui.fragment.MyAboutFragment;
import com.alrilin.core.module.my.ui.fragment.UserProtocolFragment;
import com.welrozo.android.cache.CacheManager;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Job 3: settings — clear the cache, about and its privacy page (log out: user/LogoutTest). */
public class MySettingTest extends MyTestCase {

    @Test
    public void clearCacheAboutAndPrivacy() throws IOException {
        RecyclerView me = openMeTab();
        SCFragmentActivity settings = openRow(home, me, 7);
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.recycler_view);

        File cached = write(new File(settings.getCacheDir(), "http/answer.json"));
        File image = write(new File(CacheManager.getCahePath(settings, SCConstant.APP_CACHE_DIR_IMG), "head.jpg"));
        // Both files hold 2048 bytes before the click, so the size label reading 0.0B afterwards
        // shows they were counted and removed.
        row(rows, 2).getItemView().performClick();
        assertFalse(cached.exists());
        assertFalse(image.exists());
        // Clearing empties the cache directory but must not delete the directory itself.
        assertTrue(settings.getCacheDir().isDirectory());
        assertEquals("0.0B", des(rows, 2));

        row(rows, 3).getItemView().performClick();
        SCFragmentActivity about = nextActivity(settings, SCFragmentActivity.class);
        assertTrue(fragmentOf(about) instanceof MyAboutFragment);
        about.findViewById(R.id.tv_user_protocol).performClick();
        SCFragmentActivity protocol = nextActivity(about, SCFragmentActivity.class);
        assertTrue(fragmentOf(protocol) instanceof UserProtocolFragment);
        // The web view sits somewhere under fl_content, so it is searched for by type.
        WebView web = find((ViewGroup) protocol.findViewById(R.id.fl_content), WebView.class);
        assertEquals(server.getBaseUrl() + "pages/privacy.html", shadowOf(web).getLastLoadedUrl());

    }

    private static File write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file;
    }

    /**
     * Depth-first search by class over the children in index order; returns the first match, or
     * null when none is found.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) {
                return find((ViewGroup) child, type);
            }
        }
        return null;
    }
}
