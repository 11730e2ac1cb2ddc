/*
 * Robolectric tests that hand the push receiver a data-only RemoteMessage and follow the result
 * through to the detail screen. The first test reads notification id 1 from the shadow
 * notification manager, inflates its custom view to read the texts, then starts the detail
 * activity with the saved tap intent and waits for the post that the local news API returns. The
 * second test checks that an unknown id leaves the detail screen open with a toast, and that a
 * connection failure finishes it and starts Home. It swaps the shared static Retrofit instance and
 * restores it in a finally block so later tests keep the working client.
 */
package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.lorlavik.news.app.latest.activities.FcmDetailActivity;
import com.lorlavik.news.app.latest.activities.HomeActivity;
import com.lorlavik.news.app.latest.receivers.MyFcmNotificationReceiver;

import app.network.api.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import retrofit2.Retrofit;

/** Job 18: an FCM data message becomes a notification whose tap opens the post fetched by id. */
@RunWith(RobolectricTestRunner.class)
public class FcmPushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void messageNotifiesAndTapOpensThePost() {
        // The base URL ends with a slash, so appending a file name gives a thumbnail URL on the
        // local server.
        String api = HostSupport.newsApi().baseUrl();
        // Checks the wiring first: the Firebase sender id matches the resource, and the
        // MESSAGING_EVENT action, limited to this package, resolves to the receiver service.
        assertEquals(app.getString(R.string.gcm_defaultSenderId), FirebaseApp.getInstance().getOptions().getGcmSenderId());
        assertEquals(MyFcmNotificationReceiver.class.getName(), app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name);

        Bundle data = new Bundle();
        data.putString("id", "3");
        data.putString("title", "Push title");
        data.putString("description", "Push text");
        data.putString("thumbnail", api + "missing.png");
        // The service is built by Robolectric and called directly, with no Firebase delivery
        // involved.
        Robolectric.setupService(MyFcmNotificationReceiver.class).onMessageReceived(new RemoteMessage(data));

        // The receiver posts under id 1, and the second message later in this test replaces the
        // notification under the same id.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        FrameLayout parent = new FrameLayout(app);
        // The title lives in a custom content view, so the RemoteViews are inflated into a
        // throwaway parent and their visible texts are collected.
        assertTrue(HostSupport.texts(shown.contentView.apply(app, parent)).contains("Push title"));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(FcmDetailActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent carries the post id as a string under "Model"; the detail screen fetches
        // post 3 with it and shows that post's title.
        assertEquals("3", tap.getStringExtra("Model"));

        FcmDetailActivity detail = Robolectric.buildActivity(FcmDetailActivity.class, tap).setup().get();
        HostSupport.idleUntil("post 3", () ->
                "Cricket team wins the series".equals(((TextView) detail.findViewById(R.id.tvTitle)).getText().toString()));

        // The same message without a thumbnail covers the path with no image, which must still
        // post a notification carrying the new title.
        data.remove("thumbnail");
        data.putString("title", "Push without picture");
        Robolectric.setupService(MyFcmNotificationReceiver.class).onMessageReceived(new RemoteMessage(data));
        shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertTrue(HostSupport.texts(shown.contentView.apply(app, parent)).contains("Push without picture"));
    }

    @Test
    public void unknownIdStaysAndNetworkFailureGoesHome() throws Exception {
        HostSupport.newsApi();
        // Id 999 is not in the API data, so no post comes back; the screen shows a toast and stays
        // open.
        FcmDetailActivity unknown = Robolectric.buildActivity(FcmDetailActivity.class,
                new Intent(app, FcmDetailActivity.class).putExtra("Model", "999")).setup().get();
        HostSupport.idleUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Cannot get Post Data.\nTry again Later", ShadowToast.getTextOfLatestToast());
        assertFalse(unknown.isFinishing());

        Retrofit saved = RetrofitClient.getRetrofitInstance(app);
        // Binds an ephemeral port and closes it at once, leaving a port with nothing listening, so
        // requests fail to connect instead of getting an HTTP answer.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Overwrites the app's static Retrofit instance; the finally block puts the saved one back
        // because the field is shared by every test in the JVM.
        RetrofitClient.retrofitInstance = saved.newBuilder().baseUrl("http://127.0.0.1:" + closedPort + "/").build();
        try {
            FcmDetailActivity failed = Robolectric.buildActivity(FcmDetailActivity.class,
                    new Intent(app, FcmDetailActivity.class).putExtra("Model", "3")).setup().get();
            // The failed fetch finishes the detail screen and starts Home in its place.
            HostSupport.idleUntil("Home", failed::isFinishing);
            assertEquals(HomeActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        } finally {
            RetrofitClient.retrofitInstance = saved;
        }
    }
}
