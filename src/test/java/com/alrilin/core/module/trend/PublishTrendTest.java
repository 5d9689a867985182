/*
 * Runs trend publishing end to end. A @Before puts two PNGs in the gallery through
 * TestMediaProvider and signs in. publish walks home's add button, the picker, the editor with an
 * optional tag, the new-trend screen and the send, and the tests then watch the queued upload in
 * TrendUpLoadController's singleton. The first test follows the trend into the followed list, the
 * user's page and its tag's picture list, and checks that the uploaded bytes are a JPEG. The
 * second breaks the upload host after the first picture, checks the failed batch, restores the
 * host and retries.
 */
package com.alrilin.core.module.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.app.SCHttpFactory;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.pictureviewer.TestMediaProvider;
import com.alrilin.core.module.pictureviewer.ui.activity.PictureModifyActivity;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesSelectActivity;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.tag.ui.activity.SearchTagActivity;
import com.alrilin.core.module.tag.ui.activity.TagImageActivity;
import com.alrilin.core.module.tag.ui.view.tagview.TagView;
import com.alrilin.core.module.trend.bll.controller.TrendUpLoadController;
import com.alrilin.core.module.trend.ui.activity.TrendAddNewActivity;
import com.alrilin.core.module.trend.ui.viewmodel.TrendUploadViewModel;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;
import com.alrilin.core.module.upload.ui.viewmodel.UploadViewModel;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Job 4: publishing a trend with pictures, from home's "+" to the trend in my list, on my page and under its tag. */
public class PublishTrendTest extends TrendTestCase {

    @Before
    public void twoPicturesInTheGallery() throws Exception {
        // Registers the in-memory provider under the media authority, so the picker's MediaStore
        // query finds the rows inserted below.
        Robolectric.setupContentProvider(TestMediaProvider.class, MediaStore.AUTHORITY);
        // The files go under the app's external DCIM/Camera folder; only the DATA column ties each
        // row to its file.
        File dir = new File(SCApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        for (int i = 0; i < 2; i++) {
            File file = new File(dir, "run" + i + ".png");
            BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
            // Draws one diagonal: for x from 0 to 299, pixel (x, x mod 200) gets 0xff8800 + i, so
            // the two files differ by one in that colour.
            for (int x = 0; x < 300; x++) image.setRGB(x, x % 200, 0xff8800 + i);
            ImageIO.write(image, "png", file);
            // Modified times are 1000000 and 2000000 ms, and DATE_MODIFIED stores them as seconds
            // (1000 and 2000), so run1 sorts first in the provider's newest-first order.
            file.setLastModified(1000000L * (i + 1));
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
            SCApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Signing in comes after the gallery is filled.
        loginAsSeedUser();
    }

    @Test
    public void publishedTrendShowsInMyListOnMyPageAndUnderItsTag() {
        ActivityController<HomeActivity> home = startHome();
        XListView list = followedList(home.get());
        publish(home, 1, "晨跑", "清晨跑步");
        ViewGroup uploads = (ViewGroup) home.get().findViewById(R.id.ll_post_new_container);
        assertEquals(1, uploads.getChildCount()); // the upload row

        waitUntil("the new trend in my list", () -> row(list, "清晨跑步") != null);
        // The upload row leaves the container once the upload is done.
        waitUntil("the upload row gone", () -> uploads.getChildCount() == 0);
        ImageViewModel picture = row(list, "清晨跑步").trends.images.get(0);
        assertEquals("晨跑", picture.tagList.get(0).tagName);
        // what went up is the edited copy (JPEG), not the PNG of the gallery
        String key = picture.url.replaceAll(".*/files/|\\?.*", "");
        // The key must start with the seed user's id followed by _byte; passing the key as the
        // message shows it on failure.
        assertTrue(key, key.startsWith(server.userIdByMobile(StubServer.SEED_MOBILE) + "_byte"));
        byte[] stored = server.storedFile(key);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the stored bytes are JPEG and not the
        // gallery's PNG.
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);

        // my page counts it: the seed trend and this one
        rowView(list, "清晨跑步").findViewById(R.id.rl_top_user).performClick();
        final View page = nextActivity(home.get(), UserPageActivity.class).getWindow().getDecorView();
        // 2 is the seed user's one earlier trend plus this one.
        waitUntil("my page", () -> "2".equals(text(page, R.id.tv_photo_count).getText().toString()));

        // the tag on its picture lists it
        final View newest = list.getChildAt(1 - list.getFirstVisiblePosition()); // row 0 is the list's header
        // The tag view only appears once the row's picture is set up, so it is polled.
        waitUntil("the tag on the picture", () -> find(newest, TagView.class) != null);
        tap(find(newest, TagView.class));
        TagImageActivity tag = nextActivity(home.get(), TagImageActivity.class);
        final View tagScreen = tag.getWindow().getDecorView();
        waitUntil("晨跑's images", () -> "晨跑(1)".equals(text(tagScreen, R.id.tv_title).getText().toString()));
    }

    @Test
    public void aFailedPictureFailsTheBatchAndRetrySendsIt() throws Exception {
        ActivityController<HomeActivity> home = startHome();
        XListView list = followedList(home.get());
        publish(home, 2, null, "两张照片");
        // Takes the first queued upload's model; publish has asserted that the queue holds exactly
        // one.
        final TrendUploadViewModel upload = TrendUpLoadController.getInstance().getIterator().next().getUploadViewModel();
        View row = ((ViewGroup) home.get().findViewById(R.id.ll_post_new_container)).getChildAt(0);
        waitUntil("first picture up", () -> upload.getUploadFiles().get(0).status == FileViewModel.SATATUS_COMPLETED);
        // The working address is kept so it can be restored before the retry.
        String backend = server.getBaseUrl();
        System.setProperty(SCHttpFactory.BASE_URL_PROPERTY, "http://localhost:" + closedPort() + "/"); // upload host gone

        // With the host unreachable the second picture cannot go up, and the whole batch is marked
        // failed, not just that file.
        waitUntil("batch failed", () -> upload.status == UploadViewModel.STATUS_ALL_FAILUE);
        settle();
        assertEquals("上传图片失败,请重试...", text(row, R.id.tv_message).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_refresh).getVisibility());
        assertEquals(FileViewModel.SATATUS_FAILUE, upload.getUploadFiles().get(1).status);
        assertNull(upload.images); // nothing was posted

        System.setProperty(SCHttpFactory.BASE_URL_PROPERTY, backend);
        // The retry must send the missing picture and then post the trend with both pictures.
        row.findViewById(R.id.btn_refresh).performClick();
        waitUntil("the trend in my list", () -> row(list, "两张照片") != null);
        assertEquals(2, row(list, "两张照片").trends.images.size());
    }

    /** Home's "+" → picker → editor (a tag on the first picture) → new trend → send; home gets the intent. */
    private void publish(ActivityController<HomeActivity> home, int pictures, String tagName, String content) {
        home.get().findViewById(R.id.btn_add_trend).performClick();
        PicturesSelectActivity picker = nextActivity(home.get(), PicturesSelectActivity.class);
        final GridView grid = (GridView) picker.findViewById(R.id.gv_imgs);
        waitUntil("the gallery", () -> grid.getChildCount() == 3); // the camera and two pictures
        // Cells 1 to pictures are checked, since cell 0 is the camera.
        for (int cell = 1; cell <= pictures; cell++) {
            grid.getChildAt(cell).findViewById(R.id.btn_check).performClick();
        }
        picker.findViewById(R.id.tv_title_sure).performClick();
        final PictureModifyActivity editor = nextActivity(picker, PictureModifyActivity.class);
        if (tagName != null) {
            // the editor opens on its filters; the switch to tags waits for that scene to settle
            waitUntil("the editor", () -> ((View) ReflectionHelpers.getField(editor, "btn_addTag")).getParent() == null);
            editor.findViewById(R.id.btn_tag).performClick();
            editor.findViewById(R.id.btn_addTag).performClick();
            SearchTagActivity search = nextActivity(editor, SearchTagActivity.class);
            ((EditText) search.findViewById(R.id.et_addtag)).setText(tagName);
            final RecyclerView names = (RecyclerView) search.findViewById(R.id.recycler_view);
            waitUntil("the typed tag", () -> names.getChildCount() > 0);
            // Row 0 is taken; in SearchTagTest, row 0 is the 添加标签 row for the typed text.
            names.getChildAt(0).performClick();
            returnResult(search, editor);
        }
        editor.findViewById(R.id.btn_sure).performClick();
        Activity trend = nextActivity(editor, TrendAddNewActivity.class);
        ((EditText) trend.findViewById(R.id.et_trend_content)).setText(content);
        trend.findViewById(R.id.btn_sure).performClick();
        // The send starts HomeActivity; Robolectric records the intent instead of delivering it,
        // so it is read back here.
        Intent back = shadowOf(trend).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        home.newIntent(back); // singleTask: the running home gets it
        // Exactly one upload is queued, and the retry test reads it as the iterator's first item.
        assertEquals(1, TrendUpLoadController.getInstance().getTotalSize()); // the queued upload
    }

    private static void returnResult(Activity from, Activity to) {
        // Robolectric does not pass a finished activity's result to its caller, so the result code
        // and data are handed over by hand, with the finished activity's own intent as the
        // request.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static int closedPort() throws Exception {
        // Port 0 lets the OS pick a free port; the socket closes on leaving the try, so nothing
        // listens there and connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
