/*
 * Picks the two newest device pictures into the editor and gives them different changes: a filter
 * on the first and a double-tap zoom on the second. It then presses done and reads the view cache
 * handed to the new-trend screen. That cache must hold both pictures, each keyed by file path,
 * with its own effect and scale.
 */
package com.alrilin.core.module.pictureviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.module.pictureviewer.ui.activity.PictureModifyActivity;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PictureBaseSelectViewCache;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.MatrixStateViewModel;
import com.alrilin.core.module.tag.ui.view.tagview.TagsImageViewLayout;
import com.alrilin.core.module.trend.ui.activity.TrendAddNewActivity;

import org.junit.Test;

import java.io.File;

public class PictureModifyTest extends PicturesTestCase {

    @Test
    public void filterAndZoomGoOnToTheNewTrend() throws Exception {
        // Modified times of 1000 s and 2000 s make b.png the newest, so the picker lists it first
        // and the editor's first picture, the one that gets the filter, is b.png.
        File older = picture("Camera", "a.png", 1000);
        File newer = picture("Camera", "b.png", 2000);
        PictureModifyActivity editor = openEditor(2);

        // the filter strip (through the renderer stand-in): choose 暖阳 for the first picture
        final RecyclerView filters = (RecyclerView) editor.findViewById(R.id.recycler_view_filter);
        // More than three children guarantees index 2 exists before it is read.
        waitUntil("the filters", () -> filters.getChildCount() > 3);
        assertEquals("原图", ((TextView) filters.getChildAt(0).findViewById(R.id.tv_filter)).getText().toString());
        assertEquals("暖阳", ((TextView) filters.getChildAt(2).findViewById(R.id.tv_filter)).getText().toString());
        filters.getChildAt(2).performClick();
        settle();
        // The visible stroke marks the chosen filter. Choosing 暖阳 hides the stroke on 原图, which
        // was selected before.
        assertEquals(View.VISIBLE, filters.getChildAt(2).findViewById(R.id.stroke).getVisibility());
        assertEquals(View.INVISIBLE, filters.getChildAt(0).findViewById(R.id.stroke).getVisibility());

        // the second picture: a double tap zooms it, its thumbnail keeps the new position
        RecyclerView strip = (RecyclerView) editor.findViewById(R.id.recycler_view);
        strip.getChildAt(1).findViewById(R.id.iv_img).performClick();
        waitUntilShown(editor);
        ImageView image = ((TagsImageViewLayout) editor.findViewById(R.id.tagsImageViewLayout)).getImageView();
        long now = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at the same point make a double tap on the big picture.
        tap(image, now, 20, 20);
        tap(image, now + 100, 20, 20);
        settle();

        // 完成: the new trend gets both pictures with their filter and position
        editor.findViewById(R.id.btn_sure).performClick();
        PictureBaseSelectViewCache trend = cacheOf(nextActivity(editor, TrendAddNewActivity.class));
        assertEquals(2, trend.getSelectedFiles().size());
        // matrixStates is keyed by file path, so each picture's state is looked up by its own
        // file.
        MatrixStateViewModel first = trend.matrixStates.get(newer.getPath());
        MatrixStateViewModel second = trend.matrixStates.get(older.getPath());
        assertEquals("Effect=Warm", first.effect);
        assertEquals("Effect=Normal", second.effect);
        // The zoomed second picture must end up with a larger scaleX than the first, which was
        // only filtered.
        assertTrue(second.scaleX > first.scaleX);
    }
}
