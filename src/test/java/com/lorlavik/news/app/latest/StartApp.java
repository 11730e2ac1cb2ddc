/*
 * Starts the app from SplashActivity under Robolectric, against the news API replacement, as a
 * runnable demonstration rather than a check. Robolectric only records activity starts, so the
 * test reads the intent the splash asked for and builds HomeActivity from it. Once the feed list
 * has rows, it prints the activity, the shown fragment and every text on screen. It then draws the
 * window into target/start-screen.png, which needs NATIVE graphics mode to produce real pixels.
 */
package com.lorlavik.news.app.latest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavik.news.app.latest.activities.HomeActivity;
import com.lorlavik.news.app.latest.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, from the launcher SplashActivity against the news API
 * replacement: mvn test -Dtest=StartApp (see README). Not a test of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("News API replacement: " + HostSupport.newsApi().baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The host lets the 5 s splash delay pass, then starts the activity the app asked for.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        HostSupport.idleUntil("the splash to move on", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // peek leaves the recorded intent in place, unlike getNextStartedActivity.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        // Building from the splash's own intent passes on any extras it set.
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        View screen = home.getWindow().getDecorView();
        HostSupport.idleUntil("the news feed", () -> {
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() > 0;
        });
        Fragment shown = ((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        System.out.println("Activity: " + home.getClass().getSimpleName());
        System.out.println("Fragment: " + (shown == null ? "none" : shown.getClass().getSimpleName()));
        // Replacing newlines keeps each text on one printed line.
        for (String text : HostSupport.texts(screen)) System.out.println("  " + text.replace('\n', ' '));

        // The bitmap takes the laid-out size of the decor view. createBitmap throws if either size
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // directory does not exist. PNG is lossless, so the quality of 100 has no effect.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
