/*
 * Checks WebActivity and CheckActivity in turn, with the same steps for each. The "Model" URL must
 * be loaded with JavaScript and DOM storage enabled. The activity's WebViewClient must hide
 * progressBar when a page finishes and show it when one starts. Without the extra, nothing is
 * loaded.
 */
package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlavik.news.app.latest.activities.CheckActivity;
import com.lorlavik.news.app.latest.activities.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 20: both web screens load the "Model" URL with a loader while the page loads. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * Robolectric's WebView only records the loaded URL and fetches nothing, so this address is
     * never contacted.
     */
    private static final String URL = "http://127.0.0.1/page";

    @Test
    public void webScreensLoadTheModelUrlWithLoader() {
        for (Class<? extends Activity> screen : java.util.List.of(WebActivity.class, CheckActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Model", URL);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            WebView web = activity.findViewById(R.id.webView);
            View loader = activity.findViewById(R.id.progressBar);
            assertEquals(URL, shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
            assertTrue(web.getSettings().getDomStorageEnabled());

            WebViewClient client = shadowOf(web).getWebViewClient();
            // Calling finish, then start, then finish checks both directions of the loader switch
            // whatever its first state. The first assertion names the screen that failed.
            client.onPageFinished(web, URL);
            assertEquals(screen.getName(), View.GONE, loader.getVisibility());
            client.onPageStarted(web, URL, null);
            assertEquals(View.VISIBLE, loader.getVisibility());
            client.onPageFinished(web, URL);
            assertEquals(View.GONE, loader.getVisibility());

            Activity empty = Robolectric.buildActivity(screen,
                    new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
            // With no "Model" extra, the WebView reports no loaded URL.
            assertNull(shadowOf((WebView) empty.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
