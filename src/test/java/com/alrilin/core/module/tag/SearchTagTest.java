/*
 * Exercises tag search from the picture editor. A tap on the picture or the add-tag button opens
 * SearchTagActivity, text typed there fills a suggestion list, and a clicked row finishes the
 * search with a result. returnResult hands that result back to the editor, which pins a TagView on
 * the picture. The first test checks that tags keep their point as fractions of the tag layout's
 * size and travel to TrendAddNewActivity keyed by the picture's path. The second checks that
 * clearing the box leaves one empty row and that cancel pins nothing.
 */
package com.alrilin.core.module.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.module.pictureviewer.PicturesTestCase;
import com.alrilin.core.module.pictureviewer.ui.activity.PictureModifyActivity;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PictureBaseSelectViewCache;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.TagViewModel;
import com.alrilin.core.module.tag.ui.activity.SearchTagActivity;
import com.alrilin.core.module.tag.ui.view.tagview.TagView;
import com.alrilin.core.module.tag.ui.view.tagview.TagsImageViewLayout;
import com.alrilin.core.module.trend.ui.activity.TrendAddNewActivity;

import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.List;

public class SearchTagTest extends PicturesTestCase {

    /**
     * Reads row i of the suggestion list, each row being a TextView itself; i is a child index, so
     * only rows that are laid out can be read.
     */
    private static String row(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i)).getText().toString();
    }

    @Test
    public void searchOrCreateATagAndPinItOnThePicture() throws Exception {
        // The returned file's path later keys this picture's tags in the new trend.
        File picture = picture("Camera", "a.png", 1000);
        PictureModifyActivity editor = openEditor(1);
        editor.findViewById(R.id.btn_tag).performClick();
        // settle lets the switch to tag mode finish before the picture is tapped.
        settle();

        // a tap on the picture opens the search with the tapped point
        TagsImageViewLayout tagged = (TagsImageViewLayout) editor.findViewById(R.id.tagsImageViewLayout);
        // The point (30, 20) is in the image view's pixels; it comes back later as 30 / width and
        // 20 / height.
        tap(tagged.getImageView(), SystemClock.uptimeMillis(), 30, 20);
        // Moving the clock past the tap lets any delayed tap handling run before the next activity
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        SearchTagActivity search = nextActivity(editor, SearchTagActivity.class);
        ((EditText) search.findViewById(R.id.et_addtag)).setText("咖");
        final RecyclerView rows = (RecyclerView) search.findViewById(R.id.recycler_view);
        // Two rows for 咖: first the offer to create exactly what was typed, then the existing tag
        // that matches it.
        waitUntil("the suggestions", () -> rows.getChildCount() == 2);
        assertEquals("添加标签:咖", row(rows, 0));
        assertEquals("咖啡", row(rows, 1));
        rows.getChildAt(1).performClick();
        // The search sets RESULT_OK before finishing; Robolectric does not deliver it to the
        // editor, so returnResult passes it on by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        returnResult(search, editor);

        // a new tag through 添加标签, placed at the middle
        editor.findViewById(R.id.btn_addTag).performClick();
        search = nextActivity(editor, SearchTagActivity.class);
        ((EditText) search.findViewById(R.id.et_addtag)).setText("老街");
        final RecyclerView rows2 = (RecyclerView) search.findViewById(R.id.recycler_view);
        // For a name with no match only the create row is left; waiting on its text as well as the
        // count keeps the check from passing before the list reflects the typed name.
        waitUntil("the typed tag", () -> rows2.getChildCount() == 1 && "添加标签:老街".equals(row(rows2, 0)));
        rows2.getChildAt(0).performClick();
        returnResult(search, editor);

        // both are shown on the picture and go with it to the new trend
        List<TagView> shown = views(tagged.getTagContainer(), TagView.class);
        // Two tags, in the order they were added.
        assertEquals(2, shown.size());
        assertEquals("咖啡", shown.get(0).getData().tagName);
        editor.findViewById(R.id.btn_sure).performClick();
        PictureBaseSelectViewCache trend = cacheOf(nextActivity(editor, TrendAddNewActivity.class));
        List<TagViewModel> tags = trend.tagsMap.get(picture.getPath());
        assertEquals("咖啡", tags.get(0).tagName);
        // The tapped point is stored as fractions of the layout: x = 30 / width and y = 20 /
        // height, within 0.001.
        assertEquals(30f / TagsImageViewLayout.width, tags.get(0).x, 0.001f);
        assertEquals(20f / TagsImageViewLayout.height, tags.get(0).y, 0.001f);
        assertEquals("老街", tags.get(1).tagName);
        // A tag added through the button, with no tap, lands exactly at the centre: 0.5 by 0.5,
        // with no tolerance.
        assertEquals(0.5f, tags.get(1).x, 0f);
        assertEquals(0.5f, tags.get(1).y, 0f);
    }

    @Test
    public void clearedSearchDropsTheSuggestionsAndCancelPinsNothing() throws Exception {
        picture("Camera", "a.png", 1000);
        PictureModifyActivity editor = openEditor(1);
        editor.findViewById(R.id.btn_tag).performClick();
        settle();
        editor.findViewById(R.id.btn_addTag).performClick();
        SearchTagActivity search = nextActivity(editor, SearchTagActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_addtag);
        final RecyclerView rows = (RecyclerView) search.findViewById(R.id.recycler_view);
        box.setText("猫");
        waitUntil("the suggestions", () -> rows.getChildCount() == 2);
        assertEquals(View.VISIBLE, search.findViewById(R.id.btn_delete).getVisibility());

        search.findViewById(R.id.btn_delete).performClick();
        settle();
        assertEquals("", box.getText().toString());
        // Clearing leaves a single empty row rather than an empty list.
        assertEquals(1, rows.getChildCount());
        assertEquals("", row(rows, 0));
        // The delete button hides again once the box is empty.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.btn_delete).getVisibility());

        search.findViewById(R.id.btn_cancel).performClick();
        assertTrue(search.isFinishing());
        returnResult(search, editor);
        TagsImageViewLayout tagged = (TagsImageViewLayout) editor.findViewById(R.id.tagsImageViewLayout);
        // Handing back the cancelled result must leave the picture with no tags.
        assertEquals(0, views(tagged.getTagContainer(), TagView.class).size());
    }
}
