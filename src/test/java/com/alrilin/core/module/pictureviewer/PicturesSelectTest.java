/*
 * Checks the picture picker of a new trend. Cell 0 of the grid is the camera tile and the pictures
 * follow it, newest first. The first test covers the limit of 6, unselecting, switching folders
 * through the album popup while the choice is kept, and going on to the editor. The other tests
 * cover a camera photo that goes straight to the editor, and a toast with no grid adapter when the
 * device has no pictures.
 */
package com.alrilin.core.module.pictureviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.pictureviewer.ui.activity.PictureModifyActivity;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesSelectActivity;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PictureBaseSelectViewCache;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;
import com.desmond.squarecamera.CameraActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class PicturesSelectTest extends PicturesTestCase {

    @Test
    public void picksByFolderUpToTheLimit() throws Exception {
        // Camera pictures at 1001 to 1007 s are all newer than the Travel one at 900 s, so Camera
        // is the folder shown first.
        for (int i = 1; i <= 7; i++) {
            picture("Camera", "c" + i + ".png", 1000 + i);
        }
        File travel = picture("Travel", "t1.png", 900);
        PicturesSelectActivity picker = openPicker(openHome());
        GridView grid = (GridView) picker.findViewById(R.id.gv_imgs);
        TextView sure = (TextView) picker.findViewById(R.id.tv_title_sure);

        // the folder of the newest picture comes first: the camera tile, then its pictures, newest first
        assertEquals(8, grid.getAdapter().getCount());
        // c7.png, the newest, sits right after the camera tile.
        assertEquals("c7.png", ((File) grid.getAdapter().getItem(1)).getName());
        assertFalse(sure.isEnabled());
        assertFalse(picker.findViewById(R.id.tv_preview).isEnabled());

        // Cells 1 to 6 choose c7 down to c2, which reaches the limit.
        for (int cell = 1; cell <= 6; cell++) {
            check(picker, cell);
        }
        assertEquals("完成(6/6)", sure.getText().toString());
        assertTrue(picker.findViewById(R.id.tv_preview).isEnabled());
        // a seventh picture and the camera are refused at the limit of a new trend
        check(picker, 7);
        assertEquals("最多选择6张图片~", ShadowToast.getTextOfLatestToast());
        // The camera tile is refused too: no screen starts and the count stays at 6.
        grid.getChildAt(0).findViewById(R.id.iv_image).performClick();
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertEquals("完成(6/6)", sure.getText().toString());
        // Tapping a chosen cell again unselects it, which leaves 5.
        check(picker, 1);
        assertEquals("完成(5/6)", sure.getText().toString());

        // 选择相册: the folder popup lists both folders; choosing one shows its pictures
        picker.findViewById(R.id.tv_select_album).performClick();
        PopupWindow popup = shadowOf(picker.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView dirs = (ListView) popup.getContentView().findViewById(R.id.id_list_dir);
        assertEquals(2, dirs.getAdapter().getCount());
        // getView(1) builds the Travel row without it being shown; the folder holds 1 picture.
        View row = dirs.getAdapter().getView(1, null, dirs);
        assertEquals("Travel", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1张", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        // Choosing a folder closes the popup.
        dirs.performItemClick(row, 1, 1);
        assertFalse(popup.isShowing());
        settle();
        // Two cells: the camera tile and t1.png.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(travel, grid.getAdapter().getItem(1));
        // The five Camera pictures stay chosen while another folder is shown, so t1.png makes 6
        // again.
        check(picker, 1);
        assertEquals("完成(6/6)", sure.getText().toString());

        // 完成 of a new trend goes on to the editor with the chosen pictures
        sure.performClick();
        nextActivity(picker, PictureModifyActivity.class);
    }

    @Test
    public void cameraPhotoGoesToTheEditor() throws Exception {
        picture("Camera", "c1.png", 1000);
        PicturesSelectActivity picker = openPicker(openHome());
        GridView grid = (GridView) picker.findViewById(R.id.gv_imgs);
        grid.getChildAt(0).findViewById(R.id.iv_image).performClick();

        // the camera stand-in saves a photo and hands its Uri back
        Activity camera = nextActivity(picker, CameraActivity.class);
        // The camera screen must already have finished with RESULT_OK before its result is handed
        // back.
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        returnResult(camera, picker);

        PictureModifyActivity editor = nextActivity(picker, PictureModifyActivity.class);
        List<FileViewModel> chosen = ((PictureBaseSelectViewCache) cacheOf(editor)).getSelectedFiles();
        assertEquals(1, chosen.size());
        // The editor receives the saved photo as its only picture, and that file exists on disk.
        assertTrue(new File(chosen.get(0).filePath).exists());
    }

    @Test
    public void emptyGalleryIsTold() {
        HomeActivity home = openHome();
        home.findViewById(R.id.btn_add_trend).performClick();
        GridView grid = (GridView) nextActivity(home, PicturesSelectActivity.class).findViewById(R.id.gv_imgs);
        // No picture() call in this test, so the gallery is empty: the grid gets no adapter and
        // the toast says so.
        waitUntil("the empty-gallery toast", () -> "没有找到图片！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(grid.getAdapter());
    }
}
