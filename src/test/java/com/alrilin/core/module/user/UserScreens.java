package com.alrilin.core.module.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.view.SCEditTextView;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.client.ui.activity.SplashActivity;
import com.alrilin.core.module.user.ui.activitys.RegistActivity;
import com.alrilin.testsupport.AppTestCase;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Ways into the user screens from the app's start, and clicks as a user makes them. */
abstract class UserScreens extends AppTestCase {

    /** The launcher with nobody logged in: splash, then the guest screen. */
    protected GuestActivity guest() {
        return nextActivity(splash(), GuestActivity.class);
    }

    /** The launcher after a login: splash, then home. */
    protected HomeActivity home() {
        HomeActivity home = nextActivity(splash(), HomeActivity.class);
        settle();
        return home;
    }

    private SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /** The activity that from starts next, once it has started one. */
    protected <T extends Activity> T waitForNext(Activity from, Class<T> expected) {
        waitUntil(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return nextActivity(from, expected);
    }

    /** The name of a row of the Me tab (opened, and scrolled down to the row). */
    protected TextView meRow(HomeActivity home, String name) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitUntil("me row " + name, () -> {
            meTab(home).findViewById(R.id.recycler_view).scrollBy(0, 100);
            return findText(meTab(home), name) != null;
        });
        return findText(meTab(home), name);
    }

    private static View meTab(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("我").getView();
    }

    protected void clickMeRow(HomeActivity home, String name) {
        clickUp(meRow(home, name));
    }

    /** The count the Me tab shows in a row. */
    protected static String count(TextView meRow) {
        return ((TextView) ((View) meRow.getParent()).findViewById(R.id.tv_des)).getText().toString();
    }

    /** The phone page: the number, then wait for the code step. */
    protected void sendCode(RegistActivity regist, String mobile) {
        edit(regist, R.id.et_phonenumber).setText(mobile);
        tap(regist.findViewById(R.id.btn_sure));
        waitUntil("code step", () -> regist.findViewById(R.id.et_code).isShown());
    }

    /** With the right code typed: on to the profile page, which gets a name and a password. */
    protected void profile(RegistActivity regist, String name) {
        tap(regist.findViewById(R.id.btn_sure));
        waitUntil("profile page", () -> regist.findViewById(R.id.btn_toregist) != null);
        settle();
        edit(regist, R.id.et_username).setText(name);
        edit(regist, R.id.et_password).setText("abcdef");
    }

    /** Clicks the text shown in activity (or what takes the click above it), once it is there. */
    protected void clickText(Activity activity, String text) {
        waitUntil(text, () -> findText(activity.getWindow().getDecorView(), text) != null);
        clickUp(findText(activity.getWindow().getDecorView(), text));
    }

    /** The list row that shows text, once it is there. */
    protected View row(Activity activity, String text) {
        waitUntil("row " + text, () -> findText(activity.getWindow().getDecorView(), text) != null);
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks a list row: an AdapterView's item click, or the row's own listener. */
    protected static void clickRow(View row) {
        if (row.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            clickUp(row);
        }
    }

    /** Clicks the nearest of view and its parents that takes clicks (rows keep the listener above their texts). */
    protected static void clickUp(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Clicks view as a user can: it must be shown and enabled. */
    protected static void tap(View view) {
        assertTrue("not shown", view.isShown());
        assertTrue("not enabled", view.isEnabled());
        view.performClick();
    }

    protected static EditText edit(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof SCEditTextView ? ((SCEditTextView) view).getEditTextView() : (EditText) view;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first shown TextView under root whose text is exactly text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
