/*
 * Shows one news post passed in as the parcelable extra "Model": its HTML title, its HTML content
 * in a WebView, its date and its thumbnail, plus a native ad. The bookmark icon toggles a copy of
 * the post in the Room table behind PostDao, keyed by the post id. The icon's drawable reflects
 * whether that row exists. Share sends the title and an app promotion through a chooser. Back,
 * from either the system or the toolbar button, opens HomeActivity and finishes this screen.
 */
package com.lorlavik.news.app.latest.activities

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ads.admob.AdManager
import app.dao.PostDao
import app.model.Post
import com.lorlavik.news.app.latest.R
import com.lorlavik.news.app.latest.room_database.MyRoomDatabase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tuyenmonkey.mkloader.MKLoader
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

class TickerDetailActivity : AppCompatActivity(), View.OnClickListener {
    private var TAG = "OrbitLogger:"

    private lateinit var imageView: ImageView
    private lateinit var progressBar: MKLoader
    private lateinit var tvTime: TextView
    private lateinit var tvTitle: HtmlTextView
    private lateinit var tvContentDetails: WebView
    private lateinit var ivShare: ImageView
    private lateinit var ivBack: ImageView
    private lateinit var ivBookmark: ImageView
    private lateinit var bookmarkPostsDao: PostDao

    /**
     * Null when the intent has no "Model" extra; then the views stay empty, and bookmark and share
     * taps do nothing.
     */
    private var model: Post? = null

    /**
     * Toggles the bookmark. For id 42 with no stored row, the post gets dbId 42, is inserted and
     * shows ic_bookmark_icon; a second tap finds that row, deletes id 42 and shows
     * ic_unbookmark_icon again.
     */
    private fun bookmarkThisNews(bookmarkThisNews: Post) {
        val id = bookmarkThisNews.id.toLong()
        val modelExist = bookmarkPostsDao.getById(id)

        if (modelExist == null) {
            // dbId is set to the same id that getById and deleteById use, so later lookups find
            // this row.
            bookmarkThisNews.dbId = id
            bookmarkPostsDao.insertSingle(bookmarkThisNews)
            Glide.with(this).load(R.drawable.ic_bookmark_icon).into(ivBookmark)
            Toast.makeText(this, "News in Bookmarked Successfully.", Toast.LENGTH_SHORT).show()


        } else {
            bookmarkPostsDao.deleteById(id)
            Glide.with(this).load(R.drawable.ic_unbookmark_icon).into(ivBookmark)
            Toast.makeText(this, "News in Un Bookmarked Successfully.", Toast.LENGTH_SHORT).show()
        }

    }

    private fun initNativeAds() {
        val flContainer = findViewById<FrameLayout>(R.id.nativeAdContainer)
        AdManager.loadNativeAd(this, flContainer)
    }

    private fun initViews() {

        // Fetched first, because the lookup below needs it to pick the starting icon.
        bookmarkPostsDao = MyRoomDatabase.getInstance(this).bookmarkPostsDao()

        imageView = findViewById(R.id.imageView)
        ivBack = findViewById(R.id.ivBack)
        progressBar = findViewById(R.id.progressBar)
        tvTime = findViewById(R.id.tvTime)
        tvTitle = findViewById(R.id.tvTitle)
        ivBookmark = findViewById(R.id.ivBookmark)
        ivShare = findViewById(R.id.ivShare)
        tvContentDetails = findViewById(R.id.tvContentDetails)

        model = intent.getParcelableExtra("Model")
        if (model != null) {
            val id = model!!.id.toLong()
            // The icon's first state comes from this lookup, so it matches what the next bookmark
            // tap will do.
            val bookmarkPostsModel = bookmarkPostsDao.getById(id)
            if (bookmarkPostsModel == null) {
                Glide.with(this).load(R.drawable.ic_unbookmark_icon).into(ivBookmark)
            } else {
                Glide.with(this).load(R.drawable.ic_bookmark_icon).into(ivBookmark)
            }

            tvTime.text = model!!.date
            // HtmlHttpImageGetter lets image tags in the title be fetched over HTTP and drawn in
            // the text view.
            tvTitle.setHtml(model!!.title, HtmlHttpImageGetter(tvTitle))
            tvContentDetails.settings.javaScriptEnabled = true
            tvContentDetails.settings.domStorageEnabled = true
            tvContentDetails.settings.defaultZoom = WebSettings.ZoomDensity.FAR
            // The post content is an HTML string, rendered with JavaScript and DOM storage
            // enabled; it is taken as is, not URL-decoded.
            tvContentDetails.loadDataWithBaseURL(
                null, model!!.content,
                "text/html; charset=utf-8", "UTF-8", null
            )


            Glide.with(this).load(model!!.thumbnail).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar.visibility = View.GONE
                    // Returning false in both callbacks leaves Glide to set the image or error
                    // drawable itself; the loader is hidden either way.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar.visibility = View.GONE
                    return false
                }
            }).into(imageView)
        }


        // Listeners are set even when model is null, because onClick guards each action with
        // model?.let.
        ivBack.setOnClickListener(this)
        ivBookmark.setOnClickListener(this)
        ivShare.setOnClickListener(this)
    }

    private fun shareNewsPost(share: Post) {
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"

            // The subject is left empty; the text is the title, a fixed promotion line and the
            // share_app string, on separate lines.
            val s = share.title + " \nDownload Orbit Daily App and Read latest Urdu News." + "\n " + getString(R.string.share_app)
            val shareSub = ""
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, s)
            startActivity(Intent.createChooser(sharingIntent, "Share News Using.."))
        } catch (e: Exception) {
            // Any exception while building or starting the chooser is only printed.
            e.printStackTrace()
        }
    }

    /**
     * Always opens a fresh HomeActivity and finishes, instead of returning to whatever screen
     * started this one.
     */
    override fun onBackPressed() {
        this.startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                this.onBackPressed()
            }
            R.id.ivBookmark -> {
                model?.let { bookmarkThisNews(it) }
            }

            R.id.ivShare -> {
                model?.let { shareNewsPost(it) }
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticker_detail)
        // The native ad is requested before initViews, so its container loads whether or not a
        // post arrived.
        initNativeAds()
        initViews()
    }
}
