package app.ads.admob

/**
 * YouTube URL helpers. Video URLs arrive in the embed form https://www.youtube.com/embed/<id>.
 */
class YoutubeUrls {
    companion object {
        /**
         * The thumbnail of the video whose id ends the URL (after the last '/', before any query).
         */
        @JvmStatic
        fun getYoutubeThumbnailUrlFromVideoUrl(videoUrl: String?): String? {
            if (videoUrl.isNullOrEmpty()) return null
            val videoId = videoUrl.substringAfterLast('/').substringBefore('?')
            return "https://img.youtube.com/vi/$videoId/hqdefault.jpg"
        }
    }
}
