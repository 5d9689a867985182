/*
 * Edits the seed user's nickname, sex, intro and avatar from the detail screen. Each change is
 * checked on that screen, in the stored user and, once home comes back to the front, on the Me
 * header. A second test checks that a 31-character intro and a taken nickname are refused. The
 * fields detail, rows and editRequest are shared: openDetail sets the first two, edit records the
 * request a detail row started, and saved hands the modify screen's result back under that same
 * request. So each edit must be followed by saved before the next edit replaces editRequest.
 */
package com.alrilin.core.module.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.module.pictureviewer.TestMediaProvider;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesSelectActivity;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 2: my details (MyUserDetailFragment) edited in MyModifyInfoFragment; the change reaches the backend and my page. */
public class MyDetailTest extends MyTestCase {

    private SCFragmentActivity detail;
    private RecyclerView rows;
    private Intent editRequest;

    @Test
    public void editNicknameSexIntroAndAvatar() throws Exception {
        // The test MediaProvider is registered under the MediaStore authority before mediaPicture
        // inserts into it.
        Robolectric.setupContentProvider(TestMediaProvider.class, MediaStore.AUTHORITY);
        File picture = mediaPicture("Camera", "me.png");
        openDetail();
        SCFragmentActivity modify = edit(1);
        EditText name = (EditText) modify.findViewById(R.id.edittext);
        View save = modify.findViewById(R.id.btn_save);
        name.setText("");
        // An empty field alone disables the save button, so this check needs no click.
        assertFalse("an empty nickname can't be saved", save.isEnabled());
        name.setText("小满满");
        save.performClick();
        saved(modify);
        assertEquals("小满满", des(rows, 1));

        modify = edit(2);
        modify.findViewById(R.id.ll_sex_woman).performClick();
        modify.findViewById(R.id.btn_save).performClick();
        saved(modify);
        assertEquals("女", des(rows, 2));

        modify = edit(3);
        ((EditText) modify.findViewById(R.id.edittext)).setText("爱拍照");
        modify.findViewById(R.id.btn_save).performClick();
        saved(modify);
        assertEquals("爱拍照", des(rows, 3));

        SCFragmentActivity head = edit(0);
        pickAvatar(head, picture);
        // The save button is polled, since it only turns on once the cropped head has been taken
        // in.
        waitUntil("cropped head shown", () -> head.findViewById(R.id.btn_save).isEnabled());
        head.findViewById(R.id.btn_save).performClick();
        saved(head);
        UsersViewModel user = LoginUserStates.getInstance().getUserInfo();
        String files = server.getBaseUrl() + "files/";
        assertTrue(user.icon, user.icon.startsWith(files));
        // The icon URL must lie under the server's files/ path, and the rest of it must name a
        // file the server stored.
        assertNotNull(server.storedFile(user.icon.substring(files.length())));

        // back on my page: users/my answers the new details, the header shows them
        UsersViewModel local = LoginUserStates.getInstance().getUserInfo();
        detail.finish();
        // The detail screen is finished first, then home is paused through resumed, which brings
        // it back to the front.
        homeController.pause().stop().restart().start().resume();
        // Compared by reference with the user held before the restart: a new object means users/my
        // has answered.
        waitUntil("users/my answered", () -> LoginUserStates.getInstance().getUserInfo() != local);
        UsersViewModel mine = LoginUserStates.getInstance().getUserInfo();
        // All four fields go in one string, so a failure shows them side by side; sex 2 is what
        // the woman choice is expected to store.
        assertEquals("小满满 2 爱拍照 " + user.icon, mine.userName + " " + mine.sex + " " + mine.idiograph + " " + mine.icon);
        frame();
        assertEquals("小满满", headerText(R.id.tv_username));
        assertEquals("爱拍照", headerText(R.id.tv_introduction));
    }

    @Test
    public void tooLongIntroAndTakenNicknameAreRefused() {
        openDetail();
        SCFragmentActivity modify = edit(3);
        ((EditText) modify.findViewById(R.id.edittext)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        modify.findViewById(R.id.btn_save).performClick();
        assertEquals("简介不能超过30个字", ShadowToast.getTextOfLatestToast());
        // After settling, the modify screen must still be open: the refused intro is not saved.
        settle();
        assertFalse(modify.isFinishing());

        modify = edit(1);
        ((EditText) modify.findViewById(R.id.edittext)).setText("阿杰");
        modify.findViewById(R.id.btn_save).performClick();
        // This refusal comes from the backend, so the toast is polled for rather than read at
        // once.
        waitUntil("backend refuses", () -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
    }

    private void openDetail() {
        RecyclerView me = openMeTab();
        me.findViewHolderForAdapterPosition(0).itemView.performClick();
        detail = nextActivity(home, SCFragmentActivity.class);
        settle();
        rows = (RecyclerView) detail.findViewById(R.id.recycler_view);
    }

    /** Clicks detail row {@code position}; builds the modify screen it started for a result. */
    private SCFragmentActivity edit(int position) {
        row(rows, position).getItemView().performClick();
        editRequest = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The modify screen is built from the recorded intent, since Robolectric only records the
        // start and launches nothing.
        SCFragmentActivity modify = Robolectric.buildActivity(SCFragmentActivity.class, editRequest).setup().get();
        settle();
        return modify;
    }

    /** Waits for the modify screen to save and close, and hands its result back to the detail screen. */
    private void saved(SCFragmentActivity modify) {
        waitUntil("saved", modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // The detail screen gets the result the modify screen set, and frame lets its rows redraw
        // before the next des reads them.
        shadowOf(detail).receiveResult(editRequest, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        frame();
    }

    /** The picker lists the MediaStore picture; the system crop screen (absent on the host) writes its output. */
    private void pickAvatar(SCFragmentActivity modify, File picture) throws Exception {
        modify.findViewById(R.id.tv_user_head).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(modify).getNextStartedActivityForResult();
        PicturesSelectActivity picker = Robolectric.buildActivity(PicturesSelectActivity.class, pick.intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gv_imgs);
        // Waits for at least two grid cells; the second one is the one checked.
        waitUntil("pictures listed", () -> grid.getChildCount() > 1);
        grid.getChildAt(1).findViewById(R.id.btn_check).performClick();
        picker.findViewById(R.id.tv_title_sure).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(modify).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ShadowActivity.IntentForResult crop = shadowOf(modify).getNextStartedActivityForResult();
        // The crop request must point at the picked file itself.
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop's output file is written here, and RESULT_OK is then reported with no data
        // intent.
        png(new File(output.getPath()));
        shadowOf(modify).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    private String headerText(int id) {
        return ((TextView) meList().findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }

    private File mediaPicture(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        File file = png(new File(dir, name));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // MediaStore keeps DATE_MODIFIED in seconds, hence the division: 5,500 ms becomes 5.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 40 ARGB bitmap gives a small valid PNG; the quality value 100 has no effect
            // on lossless PNG.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
