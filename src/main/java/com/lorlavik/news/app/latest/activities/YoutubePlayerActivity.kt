/*
 * Plays one YouTube video full screen from a VideoModel passed as the "Model" extra. initViews
 * starts the player fragment's initialization, then reads the model and sets videoId and
 * hasResults. onInitializationSuccess keeps the player, loads and plays videoId only if hasResults
 * is true, and registers this activity for fullscreen changes. The lifecycle overrides forward
 * each event to the fragment, and the back key leaves fullscreen before it closes the screen.
 */
package com.lorlavik.news.app.latest.activities

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lorlavik.news.app.latest.R
import app.model.VideoModel
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerFragment

class YoutubePlayerActivity : AppCompatActivity(), YouTubePlayer.OnFullscreenListener, YouTubePlayer.OnInitializedListener {


    lateinit var playerFragment: YouTubePlayerFragment
    var videoId: String? = null
    var videoUrl: String? = null
    var videoModel: VideoModel? = null
    var isFullScreenMode = false


    private fun initViews() {

        playerFragment = fragmentManager.findFragmentById(R.id.youtubeFragment) as YouTubePlayerFragment

        try {
            playerFragment.initialize(getString(R.string.youtube_api_key_news), this)
        } catch (ignore: Exception) {
        }

        videoModel = intent.getParcelableExtra("Model")
        if (videoModel != null) {
            videoUrl = videoModel!!.url
            // Strip the embed prefix to get the bare video id
            videoId = videoUrl?.replace("https://www.youtube.com/embed/", "", false)
            // hasResults gates loading in onInitializationSuccess; if the model is missing it
            // stays false and the player opens with no video.
            hasResults = true
        } else {
            Toast.makeText(this, "Cannot Play this video.", Toast.LENGTH_SHORT).show()
        }


    }

    override fun onBackPressed() {

        // isFullScreenMode is kept up to date by onFullscreen; in fullscreen the first back press
        // only leaves fullscreen, and a later one finishes the activity.
        if (isFullScreenMode) {
            try {
                youtubePlayerApp?.setFullscreen(false)
            } catch (ignored: Exception) {
            }
        } else {
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or the framework throws.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_youtube_player)
        initViews()

    }

    override fun onPause() {
        playerFragment.onPause()
        super.onPause()
    }

    override fun onResume() {
        playerFragment.onResume()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        playerFragment.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        playerFragment.onStart()
    }

    override fun onStop() {
        playerFragment.onStop()
        super.onStop()
    }

    var youtubePlayerApp: YouTubePlayer? = null
    var hasResults = false
    /**
     * The parameter shadows the field of the same name, so the field is set through this.
     */
    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, youtubePlayerApp: YouTubePlayer?, wasRestored: Boolean) {
        this.youtubePlayerApp = youtubePlayerApp

        if (hasResults) {
            try {

                // Loads the video at offset 0 ms, and play then starts playback.
                youtubePlayerApp?.loadVideo(videoId, 0)
                youtubePlayerApp?.play()

            } catch (ignored: Exception) {
            }
        }

        this.youtubePlayerApp?.setOnFullscreenListener(this)


    }


    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, result: YouTubeInitializationResult?) {
        Toast.makeText(this, "Cannot play this Video", Toast.LENGTH_SHORT).show()
    }

    /**
     * The player calls this on entering or leaving fullscreen, and onBackPressed reads the flag it
     * stores.
     */
    override fun onFullscreen(isFullScreenMode: Boolean) {
        this.isFullScreenMode = isFullScreenMode
    }


}
