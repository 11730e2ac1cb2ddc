// Stand-in for the YouTube Android Player API (not served by any registry): only the members this app calls.
package com.google.android.youtube.player;

/** Plays one video at a time. */
public interface YouTubePlayer {
    void loadVideo(String videoId, int timeMillis);

    void play();

    void setFullscreen(boolean fullscreen);

    void setOnFullscreenListener(OnFullscreenListener listener);

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    /** Something that can hand out a player once it is initialised with a developer key. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }
}
