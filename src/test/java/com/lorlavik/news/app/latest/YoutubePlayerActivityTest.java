/*
 * Starts YoutubePlayerActivity under Robolectric and reads the state text of its playerFragment.
 * start() builds the activity and then idles the main looper so posted work runs before the
 * checks. The first test passes an embed URL and expects the part after "/embed/" to play. It also
 * expects the first back press, while fullscreen is on, to leave the activity open and still
 * playing, and the second to finish it. The second test passes no video and expects a toast and
 * the "No video" state.
 */
package com.lorlavik.news.app.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.youtube.player.YouTubePlayerFragment;
import com.lorlavik.news.app.latest.activities.YoutubePlayerActivity;

import app.model.VideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the player takes the id from the embed URL, plays it, and leaves fullscreen on back. */
@RunWith(RobolectricTestRunner.class)
public class YoutubePlayerActivityTest {
    private static YoutubePlayerActivity start(Intent intent) {
        YoutubePlayerActivity activity =
                Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void playsTheEmbeddedVideoAndBackLeavesFullscreenFirst() {
        VideoModel video = new VideoModel();
        video.url = "https://www.youtube.com/embed/abc123XYZ";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePlayerActivity.class)
                .putExtra("Model", video);
        YoutubePlayerActivity activity = start(intent);
        YouTubePlayerFragment player = activity.playerFragment;
        assertEquals("Playing: abc123XYZ", player.getStateText());
        assertTrue(HostSupport.texts(player.getView()).contains("Playing: abc123XYZ"));

        activity.getYoutubePlayerApp().setFullscreen(true);
        // In fullscreen, this back press must not finish the activity and must not stop playback.
        activity.onBackPressed();
        assertEquals("Playing: abc123XYZ", player.getStateText());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutVideoShowsToastAndLoadsNothing() {
        YoutubePlayerActivity activity = start(
                new Intent(RuntimeEnvironment.getApplication(), YoutubePlayerActivity.class));
        // With no "Model" extra, the activity shows this toast and loads nothing into the player.
        assertEquals("Cannot Play this video.", ShadowToast.getTextOfLatestToast());
        assertEquals("No video", activity.playerFragment.getStateText());
    }
}
