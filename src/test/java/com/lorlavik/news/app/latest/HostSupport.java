package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiServer;

/**
 * The host's part in tests: the news API replacement, and waiting for the main looper.
 */
public final class HostSupport {
    private static NewsApiServer newsApi;

    private HostSupport() {
    }

    /** Starts the news API replacement once per test JVM and points the app's setting at it. */
    public static synchronized NewsApiServer newsApi() {
        if (newsApi == null) {
            try {
                newsApi = NewsApiServer.start(0, NewsApiServer.DEFAULT_DATA);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("news.api.base", newsApi.baseUrl());
        }
        return newsApi;
    }

    /** Runs the main looper until the condition holds; network answers arrive from other threads. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }
}
