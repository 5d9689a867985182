package com.alrilin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrilin.core.module.client.ui.activity.SplashActivity;
import com.alrilin.testsupport.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way a user does, with Robolectric as its host: the backend stand-in
 * (stubs/backend, started by AppTestCase on a free port), then the launcher SplashActivity; it
 * prints the screen the app reaches and the texts it shows. With -Dlogin=true it logs in as the
 * seed user first, so the splash leads to the home screen. Not part of the test run: the README's
 * start command runs it on its own.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() {
        System.out.println("[host] backend stand-in at " + server.getBaseUrl());
        if (Boolean.getBoolean("login")) {
            loginAsSeedUser();
            System.out.println("[host] logged in as " + stubserver.StubServer.SEED_MOBILE);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("[host] started " + splash.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("[host] the splash opened no screen");
            return;
        }
        Activity screen = Robolectric.buildActivity(
                classOf(next.getComponent().getClassName()), next).setup().get();
        settle();
        waitUntil("the screen's content", () -> texts(screen.getWindow().getDecorView()).size() > 6);
        System.out.println("[host] reached " + screen.getClass().getSimpleName() + ", showing:");
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("[host]   " + text);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
