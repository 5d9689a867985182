package com.alrilin.core.module.trend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.client.ui.activity.SplashActivity;
import com.alrilin.core.module.client.ui.viewcache.HomeViewCache;
import com.alrilin.core.module.trend.bll.service.TrendService;
import com.alrilin.core.module.trend.ui.fragment.TrendHotFragment;
import com.alrilin.core.module.trend.ui.fragment.TrendListFragment;
import com.alrilin.core.module.trend.ui.view.TrendItemLayout;
import com.alrilin.core.module.trend.ui.viewmodel.TrendCoterieViewModel;
import com.alrilin.testsupport.AppTestCase;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Ways through the trend screens shared by the trend job tests. */
abstract class TrendTestCase extends AppTestCase {

    /**
     * nineoldandroids keeps its running animators in static lists of the main thread; one left
     * running by an earlier test stops it from driving new ones (the upload row's fade-out).
     */
    @Before
    public void dropAnimatorsOfEarlierTests() {
        ValueAnimator.clearAllAnimations();
    }

    /** Starts the app at its launcher (logged in before, so it routes to home); kept for onNewIntent. */
    protected ActivityController<HomeActivity> startHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3000);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        settle();
        return home;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Fragment trendPage(HomeActivity home, Class<?> page) {
        Fragment main = home.getSupportFragmentManager().findFragmentByTag(HomeViewCache.mTextArray[0]);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f;
        }
        return null;
    }

    /** The list of page 0 (trends of the people I follow), once its first page is there. */
    protected XListView followedList(HomeActivity home) {
        final XListView list = (XListView) trendPage(home, TrendListFragment.class).getView().findViewById(R.id.xListView);
        waitUntil("followed trends", () -> rows(list).size() > 0);
        return list;
    }

    protected XListView hotList(HomeActivity home) {
        return (XListView) trendPage(home, TrendHotFragment.class).getView().findViewById(R.id.xListView);
    }

    protected static List<TrendCoterieViewModel> rows(ListView list) {
        List<TrendCoterieViewModel> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof TrendCoterieViewModel) rows.add((TrendCoterieViewModel) item);
        }
        return rows;
    }

    /** The trend (type 0) row whose text is content, or null. */
    protected static TrendCoterieViewModel row(ListView list, String content) {
        for (TrendCoterieViewModel row : rows(list)) {
            if (row.type == 0 && content.equals(row.trends.content)) return row;
        }
        return null;
    }

    /** The view the list shows for the trend row whose text is content. */
    protected static TrendItemLayout rowView(ListView list, String content) {
        int position = rows(list).indexOf(row(list, content)) + list.getHeaderViewsCount();
        return (TrendItemLayout) list.getAdapter().getView(position, null, list);
    }

    /** Taps the footer of an XListView ("load more"). */
    protected static void tapFooter(ListView list) {
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
    }

    protected static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    /** The share board just shown: taps the platform named name. */
    protected static void shareTo(String name) {
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup platforms = (ViewGroup) ((ViewGroup) board.getContentView()).getChildAt(0);
        for (int i = 0; i < platforms.getChildCount(); i++) {
            if (name.equals(((TextView) platforms.getChildAt(i)).getText().toString())) {
                platforms.getChildAt(i).performClick();
            }
        }
    }

    /** Clicks the view showing text under root (or its nearest clickable parent). */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap (down, up) as a finger gives it. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The first view under root of the given class (depth first), or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Posts count trends with a seed picture as the logged-in user, through the app's TrendService. */
    protected void postTrends(int count) {
        final AtomicInteger done = new AtomicInteger();
        String images = "[{\"url\":\"" + server.getBaseUrl() + "files/seed-trend-1.png\",\"tagList\":[]}]";
        for (int i = 1; i <= count; i++) {
            new TrendService().addTrend("第" + i + "条", images, new SCHttpCallback() {
                @Override
                public void onRealSuccess(String content, DefaultModel model, String url, boolean isCache) {
                    done.incrementAndGet();
                }
            });
            final int posted = i;
            waitUntil("trend " + i + " posted", () -> done.get() == posted);
        }
    }
}
