/*
 * Drives the picture viewer end to end under Robolectric. One test opens it from a trend's detail
 * slider, swipes to the second page, zooms with a double tap, saves through the long-press menu
 * and closes with a single tap. The other opens it on a URL the server does not have and checks
 * the failure toast. The two private helpers find the page the ViewPager shows by matching each
 * zoom view's parent left edge to the pager's scroll offset, and replay a long press with the main
 * looper advanced between down and up.
 */
package com.alrilin.core.module.pictureviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.view.SCZoomImageView;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesViewerActivity;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PicturesViewerViewCache;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

public class PicturesViewerTest extends PicturesTestCase {

    /** The page the pager shows now. */
    private static SCZoomImageView shown(ViewPager pager) {
        for (SCZoomImageView image : views(pager, SCZoomImageView.class)) {
            // A ViewPager lays its pages side by side and scrolls to show one, so the shown page's
            // container starts at the current scrollX; with pages 1080 wide, page 1 starts at 1080
            // and scrollX is 1080 after setCurrentItem(1).
            if (((View) image.getParent()).getLeft() == pager.getScrollX()) {
                return image;
            }
        }
        // Null when no page's left edge equals the scroll offset, for example while a scroll is
        // still under way.
        return null;
    }

    /** A long press on the picture, then 保存图片 in the menu it shows. */
    private static void save(SCZoomImageView image) {
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Advancing the paused main looper 800 ms while the finger is still down lets the view's
        // long-press timeout fire; without it the up event would count as a plain tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, 50, 50, 0));
        // The long press is expected to have opened a dialog, and this takes the most recent one
        // Robolectric recorded.
        Dialog menu = ShadowDialog.getLatestDialog();
        for (TextView item : views(menu.getWindow().getDecorView(), TextView.class)) {
            // Every label with this exact text is matched, not just the first, and the click goes
            // to the label's parent rather than to the label.
            if ("保存图片".equals(item.getText().toString())) {
                ((View) item.getParent()).performClick();
            }
        }
    }

    @Test
    public void swipeZoomAndSaveATrendsPicture() throws Exception {
        HomeActivity home = openHome();
        trendRow(home, "骑到小镇吃了碗面").findViewById(R.id.trend_tem).performClick();
        TrendDetailActvity detail = nextActivity(home, TrendDetailActvity.class);
        final RecyclerView slider = (RecyclerView) detail.findViewById(R.id.recyclerviewpager);
        waitUntil("the pictures", () -> slider.getChildCount() > 0);
        slider.getChildAt(0).performClick();
        final PicturesViewerActivity viewer = nextActivity(detail, PicturesViewerActivity.class);
        final PicturesViewerViewCache cache = cacheOf(viewer);
        TextView position = (TextView) viewer.findViewById(R.id.tv_position);
        // The counter reads the shown index plus one over the count: the first of the trend's two
        // pictures.
        assertEquals("1/2", position.getText().toString());
        // no Wi-Fi here: a picture loads when its page is shown
        waitUntil("the first picture", () -> cache.pics.get(0).loadingStates == 2);
        // The second page is still at 0 here, so it is not fetched before it is shown.
        assertEquals(0, cache.pics.get(1).loadingStates);

        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        pager.setCurrentItem(1, false); // a swipe (no drawing here runs a smooth scroll)
        waitUntil("the second picture", () -> cache.pics.get(1).loadingStates == 2);
        // After the swipe the counter follows the pager to the second of two.
        assertEquals("2/2", position.getText().toString());
        // a double tap zooms in
        SCZoomImageView image = shown(pager);
        long now = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at the same point form a double tap; settle lets the zoom
        // animation finish before the scale is read.
        tap(image, now, 50, 50);
        tap(image, now + 100, 50, 50);
        settle();
        assertTrue(image.getScale() > 1.5f);

        // long press → 保存图片: the shown picture lands in the gallery's app folder
        save(image);
        // The saved file is expected in a folder named 阿里林 under the public Pictures directory.
        final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "阿里林");
        byte[] original = server.storedFile("seed-trend-6.png");
        // Waiting on both the file count and the byte length keeps the read below from catching a
        // file that is still being written.
        waitUntil("the saved picture", () -> folder.listFiles().length == 1 && folder.listFiles()[0].length() == original.length);
        // Equal byte for byte to what the server stored, so the saved copy is the downloaded file
        // unchanged, not a re-encoded bitmap.
        assertArrayEquals(original, Files.readAllBytes(folder.listFiles()[0].toPath()));

        // a single tap closes the viewer
        tap(image, SystemClock.uptimeMillis(), 50, 50);
        // 400 ms is past the double-tap window, so the lone tap is taken as a single tap and not
        // as half of a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aMissingPictureIsTold() {
        HomeActivity home = openHome();
        // as an article's showImages opens it
        PicturesViewerActivity.startActivityWithUrl(home, Collections.singletonList(server.getBaseUrl() + "files/gone.png"), 0);
        final PicturesViewerActivity viewer = nextActivity(home, PicturesViewerActivity.class);
        // The toast is the only sign of the failed load; its text must match exactly.
        waitUntil("the failure told", () -> "加载图片失败!".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the position counter is INVISIBLE, so it still takes its space in the
        // layout.
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.tv_position).getVisibility());
    }
}
