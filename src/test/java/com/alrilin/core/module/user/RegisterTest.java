/*
 * Registers a new phone account in two steps on one RegistActivity. First, a phone and SMS code,
 * where a deliberately wrong code is refused. Then name, sex and an avatar, which pickAvatar
 * supplies by answering the picker and crop intents that the activity starts. After registration,
 * the logged-in user's fields and the stored avatar file on the stub server are checked. The new
 * account then logs in from a fresh phone-login screen.
 */
package com.alrilin.core.module.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.alrilin.R;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesSelectActivity;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.activitys.LoginActivity;
import com.alrilin.core.module.user.ui.activitys.RecommendUserActivity;
import com.alrilin.core.module.user.ui.activitys.RegistActivity;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class RegisterTest extends UserScreens {

    /**
     * The number is distinct from the one RecommendUserTest uses.
     */
    private static final String MOBILE = "13900000009";

    /** Job 4: phone and SMS code (a wrong code is refused), then name, sex and avatar; the new account logs in. */
    @Test
    public void registerThenLogIn() throws Exception {
        GuestActivity guest = guest();
        tap(guest.findViewById(R.id.btn_toReg));
        RegistActivity regist = nextActivity(guest, RegistActivity.class);
        assertEquals("注册", text(regist, R.id.tv_title));
        sendCode(regist, MOBILE);
        String code = server.lastSmsCode(MOBILE);
        // The chosen code always differs from the real one: a real "1111" gets "2222", and any
        // other code, such as "4821", gets "1111".
        edit(regist, R.id.et_code).setText(code.equals("1111") ? "2222" : "1111");
        tap(regist.findViewById(R.id.btn_sure));
        waitUntil("code refused", () -> "验证码错误".equals(text(regist, R.id.tv_error)));
        // After a refused code, the profile step's button is not in the layout at all.
        assertNull(regist.findViewById(R.id.btn_toregist));

        // The real code is entered next, and the same form then goes on to the profile step.
        edit(regist, R.id.et_code).setText(code);
        profile(regist, "新人");
        tap(regist.findViewById(R.id.ll_sex_man));
        pickAvatar(regist);
        tap(regist.findViewById(R.id.btn_toregist));
        waitForNext(regist, RecommendUserActivity.class);
        UsersViewModel me = LoginUserStates.getInstance().getUserInfo();
        assertEquals("新人", me.userName);
        // Tapping ll_sex_man earlier is expected to store sex as 1.
        assertEquals(1, me.sex);
        String files = server.getBaseUrl() + "files/";
        // The avatar URL must lie under the stub server's files path; the rest is the stored name,
        // so a URL ending in files/a.png yields a.png.
        assertTrue(me.icon, me.icon.startsWith(files));
        assertNotNull(server.storedFile(me.icon.substring(files.length())));

        // A fresh LoginActivity with loginType 0 is the phone form, used here to prove the new
        // account can log in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("loginType", 0)).setup().get();
        edit(login, R.id.et_username).setText(MOBILE);
        edit(login, R.id.et_password).setText("abcdef");
        tap(login.findViewById(R.id.btn_sure));
        waitForNext(login, HomeActivity.class);
    }

    /**
     * The avatar: the picker (tested with its own module) hands back one picture, then the system
     * crop screen, which the host does not have, writes its output where the app asked.
     */
    private void pickAvatar(RegistActivity regist) throws Exception {
        // Tapping the avatar must start the picture picker, whose result is faked below.
        tap(regist.findViewById(R.id.iv_userhead));
        Intent picker = shadowOf(regist).getNextStartedActivity();
        assertEquals(PicturesSelectActivity.class.getName(), picker.getComponent().getClassName());
        FileViewModel picture = new FileViewModel();
        picture.filePath = png(new File(regist.getCacheDir(), "picked.png")).getPath();
        ArrayList<Object> selection = new ArrayList<>();
        // The result is a list holding one list of pictures; the raw cast is needed because
        // putParcelableArrayListExtra takes a list of Parcelable and ArrayList<Object> is not one.
        selection.add(new ArrayList<>(Collections.singletonList(picture)));
        shadowOf(regist).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectImages", (ArrayList) selection));

        // Returning the picked picture makes the activity start the crop action next.
        Intent crop = shadowOf(regist).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A PNG is written where the crop intent's EXTRA_OUTPUT points, and the result then
        // carries no data.
        png(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(regist).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /**
     * Writes a 30 by 30 ARGB bitmap to file as PNG, which ignores the quality setting. The stream
     * is closed by try-with-resources, and the same file is returned for chaining.
     */
    private static File png(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
