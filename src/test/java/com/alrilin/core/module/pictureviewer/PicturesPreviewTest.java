/*
 * Selects two pictures, opens the preview, unselects the first there and goes back. The picker
 * must then show the same choice. returnResult passes the preview's finishing result to the
 * picker, which is how the change gets back.
 */
package com.alrilin.core.module.pictureviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesPreviewActivity;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesSelectActivity;

import org.junit.Test;

public class PicturesPreviewTest extends PicturesTestCase {

    @Test
    public void previewDeselectsAndThePickerFollows() throws Exception {
        picture("Camera", "a.png", 1000);
        picture("Camera", "b.png", 2000);
        PicturesSelectActivity picker = openPicker(openHome());
        check(picker, 1);
        check(picker, 2);
        picker.findViewById(R.id.tv_preview).performClick();
        PicturesPreviewActivity preview = nextActivity(picker, PicturesPreviewActivity.class);

        TextView count = (TextView) preview.findViewById(R.id.tv_count);
        TextView sure = (TextView) preview.findViewById(R.id.tv_title_sure);
        // The counter reads position/total: the preview opens on the first of the two chosen
        // pictures.
        assertEquals("1/2", count.getText().toString());
        // The done button reads chosen/limit; a new trend allows at most 6 pictures.
        assertEquals("完成(2/6)", sure.getText().toString());
        // deselect the first, swipe to the second
        preview.findViewById(R.id.tv_check).performClick();
        assertEquals("完成(1/6)", sure.getText().toString());
        ((ViewPager) preview.findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        // Swiping to the second picture changes only the position, not the total of 2.
        assertEquals("2/2", count.getText().toString());

        // back: the picker takes over the choice
        preview.onBackPressed();
        returnResult(preview, picker);
        settle();
        assertEquals("完成(1/6)", ((TextView) picker.findViewById(R.id.tv_title_sure)).getText().toString());
        GridView grid = (GridView) picker.findViewById(R.id.gv_imgs);
        // A color filter marks a chosen cell. Cell 1 lost it after being unselected in the
        // preview, while cell 2 keeps it.
        assertNull(((ImageView) grid.getChildAt(1).findViewById(R.id.iv_image)).getColorFilter());
        assertNotNull(((ImageView) grid.getChildAt(2).findViewById(R.id.iv_image)).getColorFilter());
    }
}
