package app

import com.lorlavik.news.app.latest.R

/**
 * The view ids the screens look up, the same values as R.id that their click handlers compare.
 */
object ViewIds {
    val ivCategories = R.id.ivCategories
    val ivNews = R.id.ivNews
    val ivVideos = R.id.ivVideos
    val exitBtn = R.id.exitBtn
    val noBtn = R.id.noBtn
    val viewsLayout = R.id.viewsLayout
    val webView = R.id.webView
    val progressBar = R.id.progressBar
}
