// Stand-in for the YouTube Android Player API (not served by any registry): only the members this app calls.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A platform fragment holding one offline player. Its view is a black box whose text shows the
 * player state: "No video", "Loaded: <id>" or "Playing: <id>", plus " (fullscreen)".
 * initialize() answers later on the main looper; an empty key fails with
 * INVALID_APPLICATION_SIGNATURE.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Player player = new Player();
    private TextView stateView;

    public YouTubePlayerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.BLACK);
        stateView = new TextView(inflater.getContext());
        stateView.setTextColor(Color.WHITE);
        stateView.setGravity(Gravity.CENTER);
        frame.addView(stateView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showState();
        return frame;
    }

    @Override
    public void onDestroyView() {
        stateView = null;
        super.onDestroyView();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        boolean validKey = developerKey != null && !developerKey.isEmpty();
        handler.post(() -> {
            if (validKey) {
                listener.onInitializationSuccess(this, player, false);
            } else {
                listener.onInitializationFailure(
                        this, YouTubeInitializationResult.INVALID_APPLICATION_SIGNATURE);
            }
        });
    }

    /** The text the player view shows for the current state. */
    public String getStateText() {
        String text;
        if (player.videoId == null) {
            text = "No video";
        } else if (player.playing) {
            text = "Playing: " + player.videoId;
        } else {
            text = "Loaded: " + player.videoId;
        }
        return player.fullscreen ? text + " (fullscreen)" : text;
    }

    private void showState() {
        if (stateView != null) {
            stateView.setText(getStateText());
        }
    }

    /** The fragment's single player; it changes state and redraws the fragment's view. */
    private final class Player implements YouTubePlayer {
        private String videoId;
        private boolean playing;
        private boolean fullscreen;
        private OnFullscreenListener fullscreenListener;

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            this.playing = false;
            showState();
        }

        @Override
        public void play() {
            if (videoId != null) {
                playing = true;
                showState();
            }
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (this.fullscreen == fullscreen) {
                return;
            }
            this.fullscreen = fullscreen;
            showState();
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            this.fullscreenListener = listener;
        }
    }
}
