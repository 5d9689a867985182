package com.alrilin.core.module.pictureviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.client.ui.activity.SplashActivity;
import com.alrilin.core.module.pictureviewer.ui.activity.PictureModifyActivity;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesSelectActivity;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PictureBaseSelectViewCache;
import com.alrilin.core.module.tag.ui.view.tagview.TagsImageViewLayout;
import com.alrilin.core.module.trend.ui.view.TrendItemLayout;
import com.alrilin.core.module.trend.ui.viewmodel.TrendCoterieViewModel;
import com.alrilin.testsupport.AppTestCase;
import com.welrozo.android.ui.exchangeModel.PageExchangeModel;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Shared steps of the picture and tag tests: the device's pictures, the home screen, the picker. */
public abstract class PicturesTestCase extends AppTestCase {

    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(TestMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** A PNG in a folder of the app's pictures dir, with its MediaStore row (the device's gallery). */
    protected File picture(String folder, String name, long modifiedSeconds) throws Exception {
        File dir = new File(SCApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        file.setLastModified(modifiedSeconds * 1000);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modifiedSeconds);
        SCApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Logs the seed user in and comes through the splash screen to the home screen. */
    protected HomeActivity openHome() {
        loginAsSeedUser();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        HomeActivity home = nextActivity(splash, HomeActivity.class);
        settle();
        return home;
    }

    /** The row of the trend tab's lists that shows the trend with this text, once it came. */
    protected TrendItemLayout trendRow(HomeActivity home, final String content) {
        final TrendItemLayout[] row = new TrendItemLayout[1];
        waitUntil("the trend " + content, () -> {
            for (ListView list : views(home.getWindow().getDecorView(), ListView.class)) {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    if (item instanceof TrendCoterieViewModel && content.equals(((TrendCoterieViewModel) item).trends.content)) {
                        row[0] = (TrendItemLayout) list.getAdapter().getView(i, null, list);
                        return true;
                    }
                }
            }
            return false;
        });
        return row[0];
    }

    /** The trend tab's "+" opens the picker; waits for the device's pictures in its grid. */
    protected PicturesSelectActivity openPicker(HomeActivity home) {
        home.findViewById(R.id.btn_add_trend).performClick();
        PicturesSelectActivity picker = nextActivity(home, PicturesSelectActivity.class);
        final GridView grid = (GridView) picker.findViewById(R.id.gv_imgs);
        waitUntil("the pictures in the grid", () -> grid.getChildCount() == grid.getAdapter().getCount());
        return picker;
    }

    /** Picks the newest pictures of the device for a new trend; the editor opens on them. */
    protected PictureModifyActivity openEditor(final int pictures) {
        PicturesSelectActivity picker = openPicker(openHome());
        for (int cell = 1; cell <= pictures; cell++) {
            check(picker, cell);
        }
        picker.findViewById(R.id.tv_title_sure).performClick();
        PictureModifyActivity editor = nextActivity(picker, PictureModifyActivity.class);
        final PictureBaseSelectViewCache cache = cacheOf(editor);
        waitUntil("the thumbnails", () -> cache.matrixStates.size() == pictures);
        waitUntilShown(editor);
        // the opening switch to the filter strip animates for 350 ms; the tag button is back after it
        for (int i = 0; i < 25; i++) {
            frame();
        }
        return editor;
    }

    /** Waits until the editor's big picture is loaded (its zoom and taps work from then on). */
    protected void waitUntilShown(PictureModifyActivity editor) {
        final TagsImageViewLayout big = (TagsImageViewLayout) editor.findViewById(R.id.tagsImageViewLayout);
        waitUntil("the picture", () -> big.getImageView().getDrawable() instanceof BitmapDrawable);
    }

    /** Taps the check button of a grid cell (cell 0 is the camera). */
    protected static void check(Activity picker, int cell) {
        GridView grid = (GridView) picker.findViewById(R.id.gv_imgs);
        grid.getChildAt(cell - grid.getFirstVisiblePosition()).findViewById(R.id.btn_check).performClick();
    }

    /** Hands the result an activity finished with to the one that started it. */
    protected static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** A finger's tap (down, then up 10 ms later) at a point of a view, at the given uptime. */
    protected static void tap(View view, long at, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The view cache a screen was opened with (and works on). */
    @SuppressWarnings("unchecked")
    protected static <T> T cacheOf(Activity activity) {
        PageExchangeModel model = activity.getIntent().getParcelableExtra("key_page_exchangemodel");
        return (T) model.getViewCache();
    }

    /** Every view of a class under root, in layout order. */
    protected static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return found;
    }
}
