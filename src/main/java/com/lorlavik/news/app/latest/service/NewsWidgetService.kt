/*
 * Shows a draggable strip over other apps that cycles through post titles fetched from the
 * network, and keeps running as a foreground service. onCreate inflates the layout, adds it to the
 * WindowManager, wires the drag and tap listeners and posts the first fetch to a Handler;
 * onStartCommand posts the foreground notification. A successful fetch fills listPosts and calls
 * setTextToNewsView, which shows one title and posts itself again every 14 seconds. onDestroy
 * clears the Handler, cancels the request and removes the overlay, which ends the rotation loop.
 */
package com.lorlavik.news.app.latest.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.lorlavik.news.app.latest.R
import com.lorlavik.news.app.latest.activities.SplashActivity
import com.lorlavik.news.app.latest.activities.TickerDetailActivity

import androidx.core.app.NotificationCompat

import app.model.Post
import app.ads.admob.NewsConstants
import app.network.api.PostApi
import app.network.api.RetrofitClient

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import org.sufficientlysecure.htmltextview.HtmlTextView
import org.sufficientlysecure.htmltextview.OnClickATagListener

class NewsWidgetService : Service() {
    /**
     * Root of the inflated layout: every child view is looked up from it, and it is the view added
     * to and removed from the WindowManager.
     */
    private lateinit var floatingView: View
    private lateinit var mWindowManager: WindowManager

    private lateinit var miniView: View
    private lateinit var maxView: View
    private lateinit var ivNews: ImageView
    private lateinit var tvNews: HtmlTextView

    /**
     * Assigned in onStartCommand, and again in createNotificationChannel on API 26 and above.
     */
    var notificationManager: NotificationManager? = null
    /**
     * Placeholder text that the failure paths restore; only newsTitle is ever rendered into
     * tvNews.
     */
    var newsTitle = "Today's News"
    var newsContent = "All the latest news will appear here."
    private var TAG = "WidgetLogger:"

    /**
     * Built with the no-argument constructor in onCreate, so it uses the main thread's looper.
     * Both the first fetch and the rotation timer go through it, which lets one
     * removeCallbacksAndMessages(null) call stop both.
     */
    private lateinit var handler: Handler
    private lateinit var marquee: Animation

    /**
     * Position in listPosts of the post on screen; setTextToNewsView moves it forward and wraps it
     * back to 0.
     */
    var currentIndex = 0
    var currentPostId = "1"

    /**
     * Post on screen, sent to TickerDetailActivity on tap; it stays null until a fetch returns at
     * least one post, so earlier taps only log.
     */
    var currentModel: Post? = null

    private lateinit var animArrow: LottieAnimationView

    /**
     * Registers the low-importance channel that the foreground notification uses; a failure is
     * only printed, and onStartCommand still builds the notification.
     */
    private fun createNotificationChannel() {
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            try {
                val name = NewsConstants.NOTIFICATION_CHANNEL_NAME
                val description = NewsConstants.NOTIFICATION_CHANNEL_DESC
                val importance: Int = NotificationManager.IMPORTANCE_LOW
                val channel = NotificationChannel(
                    NewsConstants.NOTIFICATION_CHANNEL_ID, name, importance
                )
                channel.description = description
                notificationManager = getSystemService(NotificationManager::class.java)
                notificationManager!!.createNotificationChannel(channel)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Created here, on the main thread, so posted tasks may touch views directly.
        handler = Handler()

        // The overlay has no parent, so null is passed; its position and size come from the
        // WindowManager params below.
        floatingView = LayoutInflater.from(this).inflate(R.layout.layout_news_ticker_feature_widget, null)

        miniView = floatingView.findViewById(R.id.miniView)
        maxView = floatingView.findViewById(R.id.maxView)
        ivNews = floatingView.findViewById(R.id.ivNews)
        tvNews = floatingView.findViewById(R.id.tvNews)

        // Create a typeface
        val typeface = Typeface.createFromAsset(this.assets, "nastaleeq_nasheeda_new.ttf")
        tvNews.setTypeface(typeface)

        animArrow = floatingView.findViewById(R.id.pointerAnim)
        animArrow.loop(true)

        marquee = AnimationUtils.loadAnimation(this, R.anim.anim_textview)

        // Puts the text view in the selected state, which a TextView needs for marquee scrolling
        // to run.
        tvNews.setSelected(true)

        // Tapping a link inside the HTML only shows its href in a toast and logs it; no navigation
        // happens.
        tvNews.setOnClickATagListener(object : OnClickATagListener {
            override fun onClick(widget: View?, spannedText: String?, href: String?): Boolean {
                try {
                    Toast.makeText(this@NewsWidgetService, href, Toast.LENGTH_SHORT).show()
                    Log.d("LorlavikTagclick:", "Href: $href  : Spanned Txt: $spannedText")
                } catch (e: Exception) {
                }
                return true
            }
        })

        val ivClear: ImageView = floatingView.findViewById(R.id.ivClear)
        // Stops the service, whose onDestroy removes the overlay, drops the notification, and
        // writes false to PREFS_SERVICE_TICKER so that other code reading "Prefs" sees the ticker
        // as off.
        ivClear.setOnClickListener {
            try {
                stopSelf()
                stopForeground(true)
                val pref = getSharedPreferences("Prefs", Context.MODE_PRIVATE)
                pref.edit().putBoolean(NewsConstants.PREFS_SERVICE_TICKER, false).apply()
            } catch (ex: Exception) {
            }
        }

        // On API 26 and above only TYPE_APPLICATION_OVERLAY is allowed for app overlays. addView
        // fails without the draw-over-other-apps permission, and that failure is not caught here.
        val layoutFlag = if (VERSION.SDK_INT >= VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PRIORITY_PHONE
        // Full width and content height. FLAG_NOT_FOCUSABLE sends key input to the app underneath,
        // and TRANSLUCENT allows see-through pixels.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, layoutFlag, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        // With START|TOP gravity, x and y are offsets from the top-left corner, so the strip
        // starts 100 px below the top.
        params.gravity = Gravity.START or Gravity.TOP
        params.x = 0
        params.y = 100
        mWindowManager = this.getSystemService(WINDOW_SERVICE) as WindowManager
        mWindowManager.addView(floatingView, params)

        // Dragging by the image moves the whole overlay. The new position is the start position
        // plus the finger's travel: for example, y=100 with touch down at rawY=300 and a move to
        // rawY=420 gives y=220. Returning true on ACTION_DOWN is what makes the later MOVE and UP
        // events arrive.
        ivNews.setOnTouchListener(object : View.OnTouchListener {
            private var initialX = 0
            private var initialY = 0
            private var initialTouchX = 0f
            private var initialTouchY = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        //remember the initial position.
                        initialX = params.x
                        initialY = params.y
                        //get the touch location
                        initialTouchX = event.rawX
                        initialTouchY = event.rawY
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (event.rawX - initialTouchX).toInt()
                        params.y = initialY + (event.rawY - initialTouchY).toInt()
                        //Update the layout with new X & Y coordinate
                        mWindowManager.updateViewLayout(floatingView, params)
                        return true
                    }
                }
                return false
            }
        })

        val tvLayout: HorizontalScrollView = floatingView.findViewById(R.id.layoutNews)
        // Same drag logic on the text strip. Because this listener returns true, the
        // HorizontalScrollView's own touch scrolling never runs; lifting the finger also opens the
        // detail screen.
        tvLayout.setOnTouchListener(object : View.OnTouchListener {
            private var initialX = 0
            private var initialY = 0
            private var initialTouchX = 0f
            private var initialTouchY = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        //remember the initial position.
                        initialX = params.x
                        initialY = params.y
                        //get the touch location
                        initialTouchX = event.rawX
                        initialTouchY = event.rawY
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        // Opening the detail screen on tap is limited to versions below Android 10
                        if (VERSION.SDK_INT < VERSION_CODES.Q) {
                            try {
                                if (currentModel != null) {
                                    Log.d(TAG, "Clicked Not null")
                                    // NEW_TASK is required to start an activity from a service
                                    // context. CLEAR_TOP brings an existing TickerDetailActivity
                                    // to the top instead of stacking a new one.
                                    val intent = Intent(this@NewsWidgetService, TickerDetailActivity::class.java)
                                    intent.putExtra("Model", currentModel)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    startActivity(intent)
                                } else Log.d(TAG, "Clicked null")
                            } catch (ex: Exception) {
                            }
                        }
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (event.rawX - initialTouchX).toInt()
                        params.y = initialY + (event.rawY - initialTouchY).toInt()
                        //Update the layout with new X & Y coordinate
                        mWindowManager.updateViewLayout(floatingView, params)
                        return true
                    }
                }
                return false
            }
        })

        if (NewsConstants.isConnectionAvailable(this)) {
            // Posted to handler, so the removeCallbacksAndMessages call in onDestroy cancels this
            // pending fetch; onDestroy also cancels a request already sent.
            handler.postDelayed({ getResultsFromApi() }, 25)
        } else {
            // Nothing retries the fetch later, so this message stays until the service is created
            // again.
            tvNews.visibility = View.VISIBLE
            tvNews.setText("No Internet Connection.")
        }
    }


    /**
     * Replaced as a whole by each successful response; totalIndexes holds its size for the wrap
     * check.
     */
    var listPosts = ArrayList<Post>()

    var totalIndexes = 0
    private var shouldGo = false
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private var postsCall: Call<ArrayList<Post?>>? = null
    /**
     * Checks connectivity again because it runs after the delay posted in onCreate. It makes a
     * single request with no retry.
     */
    private fun getResultsFromApi() {
        if (NewsConstants.isConnectionAvailable(this)) {
            RetrofitClient.getRetrofitInstance(this)
                    .create(PostApi::class.java)
                    .getAllPostsWithoutPagination()
                    .also { postsCall = it }
                    .enqueue(object : Callback<ArrayList<Post?>> {
                        override fun onResponse(call: Call<ArrayList<Post?>>, response: Response<ArrayList<Post?>>) {
                            if (response.isSuccessful) {
                                listPosts = response.body() as ArrayList<Post>
                                // An empty list leaves tvNews as it is and starts no rotation.
                                if (listPosts.size > 0) {
                                    totalIndexes = listPosts.size
                                    tvNews.visibility = View.VISIBLE
                                    setTextToNewsView()
                                }
                            } else {
                                // The failure paths only reset the fields and redraw nothing, so
                                // the last text shown stays on screen.
                                newsTitle = "Today's News"
                                newsContent = "All the latest news will appear here."
                                Log.d(TAG, " unSuccess: ${response.message()}")
                            }
                        }

                        override fun onFailure(call: Call<ArrayList<Post?>>, t: Throwable) {
                            Log.d(TAG, " onFailure: ${t.message}")
                            newsTitle = "Today's News"
                            newsContent = "All the latest news will appear here."
                        }
                    })
        } else {
            newsTitle = "Today's News"
            newsContent = "All the latest news will appear here."
        }
    }

    /**
     * Callbacks are removed first so that no rotation step runs against a removed view. A
     * cancelled Retrofit call reports through onFailure, which only logs and resets strings.
     * Errors, such as from an overlay that was never added, are swallowed so super.onDestroy still
     * runs.
     */
    override fun onDestroy() {
        try {
            handler.removeCallbacksAndMessages(null)
            postsCall?.cancel()
            mWindowManager.removeView(floatingView)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * True when the mini layout is visible; it looks the view up again instead of using the
     * miniView field.
     */
    private fun isViewClosedForMini(): Boolean {
        val subView = floatingView.findViewById<View>(R.id.miniView)
        return subView.visibility == View.VISIBLE
    }

    /**
     * Each call shows listPosts[currentIndex] and schedules exactly one next call, forming a loop.
     * With 3 posts the order is 0, 1, 2, 0, with each title shown for 14 seconds. If an exception
     * is thrown, it is printed and no next step is scheduled, so the rotation stops.
     */
    private fun setTextToNewsView() {
        try {
            if (listPosts.size > 0) {
                shouldGo = true
                currentModel = listPosts[currentIndex]
                newsTitle = currentModel!!.title
                newsContent = currentModel!!.content
                currentPostId = currentModel!!.id
                // Renders the title as HTML; the image getter loads any img sources over the
                // network into tvNews.
                tvNews.setHtml(newsTitle, HtmlHttpImageGetter(tvNews))
                Log.d(TAG, "Details: C: $currentIndex : T: $totalIndexes : $newsTitle")
                tvNews.startAnimation(marquee)
                // Advance to the next post after the delay, wrapping around to the first one
                handler.postDelayed({
                    // Stops the previous marquee run so that startAnimation in the next call
                    // begins it from the start.
                    marquee.cancel()
                    tvNews.clearAnimation()
                    // For example, with totalIndexes = 3, index 1 becomes 2, and index 2 goes back
                    // to 0.
                    if (currentIndex < totalIndexes - 1) {
                        currentIndex = currentIndex + 1
                        setTextToNewsView()
                    } else {
                        currentIndex = 0
                        setTextToNewsView()
                    }
                }, 14000L)
            } else {
                newsTitle = "Today's News"
                newsContent = "All the latest news will appear here."
                tvNews.setHtml("Today's News", HtmlHttpImageGetter(tvNews))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Returns null, so clients cannot bind; the service only runs when started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Builds the notification again on every start. Both notify and startForeground use id 1, so
     * there is only ever one notification, which is replaced each time.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val newIntent = Intent(this, SplashActivity::class.java)

        // notification
        notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            createNotificationChannel()
        }

        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 before
        // creating this one, which opens SplashActivity.
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, newIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        val style = NotificationCompat.BigTextStyle()
        style.setBigContentTitle(getString(R.string.ticker_service_title))
        style.bigText(getString(R.string.ticker_service_details))
        val mBuilder = NotificationCompat.Builder(this, NewsConstants.NOTIFICATION_CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_news_icon)
            setColor(ContextCompat.getColor(this@NewsWidgetService, R.color.colorPrimary))
            setStyle(style)
            setDefaults(NotificationCompat.DEFAULT_SOUND)
            setPriority(NotificationManager.IMPORTANCE_LOW)
            setContentIntent(pendingIntent)
        }
        try {
            notificationManager!!.notify(1, mBuilder.build())
            startForeground(1, mBuilder.build())

        } catch (ex: Exception) {
            ex.printStackTrace()
        }


        // The default Service implementation returns START_STICKY for current targets, so the
        // system may recreate the service after killing it and call this again with a null intent.
        return super.onStartCommand(intent, flags, startId)
    }

}
