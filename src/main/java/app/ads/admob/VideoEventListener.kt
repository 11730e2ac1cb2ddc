/*
 * Video lifecycle callbacks attached to native ads that have video. Every override just calls the
 * base implementation, so events have no effect beyond the base class.
 */
package app.ads.admob

import com.google.android.gms.ads.VideoController

// Listens for video lifecycle events of a native ad.
class VideoEventListener : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        super.onVideoEnd()
    }

    override fun onVideoMute(p0: Boolean) {
        super.onVideoMute(p0)
    }

    override fun onVideoPause() {
        super.onVideoPause()
    }

    override fun onVideoPlay() {
        super.onVideoPlay()
    }

    override fun onVideoStart() {
        super.onVideoStart()
    }
}
