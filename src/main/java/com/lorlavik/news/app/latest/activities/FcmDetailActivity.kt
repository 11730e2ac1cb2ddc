/*
 * Shows one news post fetched by the id passed in the "Model" extra. A Retrofit call to
 * PostApi.getSinglePost runs behind a full-screen loading overlay. On success, setDataToViews
 * fills the title, date, HTML body and thumbnail, sets the bookmark icon and then reveals
 * viewsLayout. Bookmark state lives in the Room PostDao and is keyed by the post id, and the icon
 * is switched to match every time it changes. The back key, ivBack and a failed request all go
 * through onBackPressed, which opens HomeActivity.
 */
package com.lorlavik.news.app.latest.activities

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.admob.AdManager
import app.dao.PostDao
import app.model.Post
import app.network.api.PostApi
import app.network.api.RetrofitClient
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorlavik.news.app.latest.R
import com.lorlavik.news.app.latest.room_database.MyRoomDatabase
import com.tuyenmonkey.mkloader.MKLoader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FcmDetailActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Renders the post body as HTML.
     */
    lateinit var tvContentDetails: WebView
    lateinit var ivBack: ImageView
    lateinit var ivBookmark: ImageView
    lateinit var ivShare: ImageView
    /**
     * Spinner for the thumbnail, hidden by the Glide listener whether the image loads or fails.
     */
    lateinit var progressBar: MKLoader
    /**
     * Overlay shown while the network request is in flight.
     */
    lateinit var progressLayout: ConstraintLayout

    private lateinit var imageView: ImageView
    private lateinit var tvTime: TextView
    private lateinit var tvTitle: TextView


    private var TAG = "ExampleLogger:"
    private lateinit var bookmarkPostsDao: PostDao


    /**
     * Stays null until a successful response arrives, so bookmark and share taps before then do
     * nothing.
     */
    private var model: Post?=null
    /**
     * Used as the post id. It is null if the extra is absent and is passed on as is.
     */
    private var idReceived:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticker_detail)

        initNativeAds()
        initViews()
    }

    private fun initNativeAds() {
        //adding ads here
        val nativeAdContainer = findViewById<FrameLayout>(R.id.nativeAdContainer)
        AdManager.loadNativeAd(this, nativeAdContainer)
    }

    private fun initViews() {

        idReceived = intent.getStringExtra("Model")

        // Must be assigned before the request below, because the response callback reads it
        // through setDataToViews.
        bookmarkPostsDao =
            MyRoomDatabase.getInstance(this).bookmarkPostsDao()

        progressLayout = findViewById(R.id.progressLayout)

        imageView = findViewById(R.id.imageView)

        ivBack = findViewById(R.id.ivBack)
        progressBar = findViewById(R.id.progressBarIv)

        tvTime = findViewById(R.id.tvTime)
        tvTitle = findViewById(R.id.tvTitle)

        ivBookmark = findViewById(R.id.ivBookmark)
        ivShare = findViewById(R.id.ivShare)

        tvContentDetails = findViewById(R.id.tvContentDetails)

        // Listeners are attached after the call is enqueued. The callback arrives later on the
        // main thread, so every view is already bound by then.
        getPostDetailsFromApi()


        ivBack.setOnClickListener(this)
        ivBookmark.setOnClickListener(this)
        ivShare.setOnClickListener(this)


    }


    private fun getPostDetailsFromApi() {

        progressLayout.visibility=View.VISIBLE

        RetrofitClient.getRetrofitInstance(this).create(PostApi::class.java)
            .getSinglePost(idReceived)
            .enqueue(object : Callback<Post> {
                // Network or conversion failure: the toast is shown, the overlay is hidden, and
                // onBackPressed replaces this screen with HomeActivity.
                override fun onFailure(call: Call<Post>, t: Throwable) {
                    Log.d(TAG, " onFailure: " + t.message)
                    Toast.makeText(
                        this@FcmDetailActivity,
                        "Cannot get Post Data.\nTry again Later",
                        Toast.LENGTH_LONG
                    ).show()
                    progressLayout.visibility=View.GONE
                    onBackPressed()
                }

                override fun onResponse(call: Call<Post>, response: Response<Post>) {

                    // Success requires a 2xx status and a non-null body. Anything else takes the
                    // else branch and viewsLayout stays hidden.
                    if (response.isSuccessful && response.body() != null) {

                        model=response.body()

                        setDataToViews()

                        progressLayout.visibility=View.GONE
                        // This is the only place the content is revealed, so every error path
                        // leaves it hidden.
                        findViewById<ConstraintLayout>(R.id.viewsLayout).visibility=View.VISIBLE

                    } else {
                        // Unlike onFailure, an HTTP error or an empty body keeps the user on this
                        // screen.
                        Log.d(TAG, " unSuccess: " + response.raw().code)
                        Toast.makeText(
                            this@FcmDetailActivity,
                            "Cannot get Post Data.\nTry again Later",
                            Toast.LENGTH_LONG
                        ).show()

                        progressLayout.visibility=View.GONE

                    }
                }

            })

    }

    private fun setDataToViews() {

        model?.let {


            // The icon is filled when the DAO holds a row for this id and empty otherwise. The id
            // is converted with toLong to match the DAO key.
            if (bookmarkPostsDao.getById(it.id.toLong()) == null) {

                Glide.with(this).load(R.drawable.ic_unbookmark_icon).into(ivBookmark)

            } else {
                Glide.with(this).load(R.drawable.ic_bookmark_icon).into(ivBookmark)

            }

            tvTime.text = it.date
            tvTitle.text = it.title

            val settings = tvContentDetails.settings
            settings.javaScriptEnabled = true
            tvContentDetails.settings.domStorageEnabled = true

            // Starts the page zoomed out.
            tvContentDetails.settings.defaultZoom = WebSettings.ZoomDensity.FAR

            try {

                // content is treated as an HTML string, not a URL, and not URL-decoded either.
                tvContentDetails.loadDataWithBaseURL(
                    null, it.content,
                    "text/html; charset=utf-8", "UTF-8", null
                )

            } catch (e: java.lang.Exception) {
            }


            // Both listener methods return false, so Glide still places the image, or its failure
            // result, into imageView. The listener only hides the spinner.
            Glide.with(this)
                .load(it.thumbnail)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressBar.visibility = View.GONE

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
                })
                .into(imageView)

        }
    }

    /**
     * Does not call super. It always starts HomeActivity and finishes, instead of returning to the
     * previous back-stack entry.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }


    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.ivBack -> {
                onBackPressed()
            }

            R.id.ivBookmark -> {

                model?.let { bookmarkThisNews(it) }

            }

            R.id.ivShare -> {

                model?.let { shareNewsPost(it) }

            }

        }

    }

    /**
     * Toggles the bookmark. With no stored row it inserts the post and fills the icon. Otherwise
     * it deletes the row and empties the icon, showing a toast either way.
     */
    private fun bookmarkThisNews(it: Post) {


        if (bookmarkPostsDao.getById(it.id.toLong()) == null) {

            // The stored row carries the same number that getById and deleteById are later called
            // with.
            it.dbId = it.id.toLong()
            bookmarkPostsDao.insertSingle(it)

            Glide.with(this).load(R.drawable.ic_bookmark_icon).into(ivBookmark)

            Toast.makeText(this, "News in Bookmarked Successfully.", Toast.LENGTH_SHORT).show()

        } else {

            bookmarkPostsDao.deleteById(it.id.toLong())

            Glide.with(this).load(R.drawable.ic_unbookmark_icon).into(ivBookmark)

            Toast.makeText(this, "News in Un Bookmarked Successfully.", Toast.LENGTH_SHORT)
                .show()
        }

    }

    /**
     * Builds a plain-text ACTION_SEND with the title, a fixed line of text and the share_app
     * string, then opens a chooser. Any exception is only printed.
     */
    private fun shareNewsPost(it: Post) {

        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            // The raw string is not trimmed, so its line breaks and the leading space before the
            // share_app text are sent exactly as written.
            val shareBody: String =
                (
                        """${it.title}
Download Example Times App and Read latest Urdu News.
 ${getString(R.string.share_app)}"""
                        )


            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "")
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(shareIntent, "Share News Using.."))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
