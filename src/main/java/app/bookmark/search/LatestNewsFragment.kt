/*
 * Shows a paged news feed in a one-column grid, with a navigation drawer whose header holds links,
 * the app version and a switch for an overlay ticker service. onAttach stores the context, and
 * onCreateView then wires every view through initViews, which loads the first page or shows the
 * empty-state layout when offline. Each page is appended to listHome, the list the adapter also
 * holds. Scrolling to the end fetches the next page, gated by loading and pageCount. The ticker
 * switch keeps isServiceStarted, the PREFS_SERVICE_TICKER preference and the drawer icon in step;
 * onResume resets all three from whether NewsWidgetService is actually running.
 */
package app.bookmark.search

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.feed.adapter.NewsAdapter
import app.listener.PostClickListener
import app.model.Post
import app.network.api.PostApi
import app.network.api.RetrofitClient
import app.ads.admob.AdManager
import app.ads.admob.AdsBillingManager
import app.ads.admob.NewsConstants

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.lorlavik.news.app.latest.R
import com.lorlavik.news.app.latest.service.NewsWidgetService
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.navigation.NavigationView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is the click listener for its own views and drawer items, and it is also the
 * PostClickListener the adapter calls when a feed item is tapped.
 */
class LatestNewsFragment : Fragment(), View.OnClickListener, PostClickListener {
    private var TAG = "SunriseLogger:"

    /**
     * Assigned in onAttach, which runs before onCreateView, so initViews and the later callbacks
     * can read it.
     */
    private lateinit var mContext: Context
    private lateinit var ivNotification: ImageView
    private lateinit var ivSwitch: ImageView
    private lateinit var progressLayout: ConstraintLayout
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var recyclerView: RecyclerView
    private lateinit var sharedPref: SharedPreferences
    private lateinit var statusLayout: ConstraintLayout
    private lateinit var tvVersionCode: TextView
    /**
     * A copy of the PREFS_SERVICE_TICKER preference; every path that changes one also changes the
     * other.
     */
    private var isServiceStarted: Boolean = false
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView

    /**
     * The same list object is given to NewsAdapter, so addAll in onResponse changes the adapter's
     * data directly, and setAdapter only has to notify it.
     */
    private var listHome = ArrayList<Post>()
    /**
     * Refreshed on every downward scroll and used only for the end-of-list check in onScrolled.
     */
    var visibleItemCount = 0
    var totalItemCount = 0
    var pastVisiblesItems: Int = 0
    /**
     * Page 1 uses the endpoint without pagination; from page 2 on, the number is sent as a string
     * to the paginated endpoint.
     */
    private var pageCount = 1
    /**
     * While false, the end-of-list check does nothing, so only one page request is in flight at a
     * time.
     */
    private var loading: Boolean = true
    private lateinit var adapter: NewsAdapter
    private lateinit var cvScroll: CardView
    private lateinit var billingHelper: AdsBillingManager

    /**
     * Null when AdManager returned no ad; onItemClicked then opens the post directly.
     */
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.fragment_latest_news, container, false)
        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        // Both the billing helper and the interstitial are created again each time the view is
        // created.
        billingHelper = AdsBillingManager(mContext)
        mInterstitialAd = AdManager.loadLorlavikInterstitialAd(mContext)

        sharedPref = mContext.getSharedPreferences("Prefs", Context.MODE_PRIVATE)
        // Restores the ticker state from the last session; onResume later corrects it from the
        // running services.
        isServiceStarted = sharedPref.getBoolean(NewsConstants.PREFS_SERVICE_TICKER, false)

        cvScroll = view.findViewById(R.id.cvScroll)
        cvScroll.setOnClickListener(this)

        progressLayout = view.findViewById(R.id.progressLayout)

        statusLayout = view.findViewById(R.id.statusLayout)

        drawerLayout = view.findViewById(R.id.drawerLayout)

        navigationView = view.findViewById(R.id.navigationView)

        val animationView: LottieAnimationView = view.findViewById(R.id.myAnimation)
        // Starts the loader animation looping; progressLayout decides whether it is visible.
        animationView.loop(true)

        recyclerView = view.findViewById(R.id.recyclerView)
        // A span count of 1 makes the grid a plain vertical list.
        layoutManager = GridLayoutManager(mContext, 1)
        recyclerView.layoutManager = layoutManager
        adapter = NewsAdapter(mContext, listHome, this)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The scroll-to-top card shows only while the list is at rest and hides whenever
                // it is being dragged or is settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    cvScroll.visibility = View.VISIBLE
                } else {
                    cvScroll.visibility = View.GONE
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) { //check for scroll down
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()

                    if (loading) {
                        // The end has been reached when the visible rows plus the rows above them
                        // cover every item; for example, 5 visible with the first at position 15
                        // of 20 gives 5 + 15 >= 20.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // Cleared just before the request so later scroll events cannot start
                            // a second fetch; only a successful response with a body sets it back
                            // to true. Offline it stays set, so a later scroll tries again.
                            Log.d(TAG, " Load $visibleItemCount : $totalItemCount : $pastVisiblesItems  ")
                            //Do pagination.. i.e. fetch new data

                            if (NewsConstants.isConnectionAvailable(mContext)) {
                                loading = false
                                getAllPostsFromApi()
                            }
                        }
                    }
                }
            }
        })

        view.findViewById<ImageView>(R.id.ivDrawer).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.ivSearch).setOnClickListener(this)

        // The header view is the drawer's first header; all the header widgets below are looked up
        // inside it.
        val headerView = navigationView.getHeaderView(0)
        val myLinkText: TextView? =
            headerView.findViewById<View>(R.id.tvPoweredByDetails) as TextView
        myLinkText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Opens the URL from a string resource; if no app can handle the intent, the
                // exception is swallowed and the tap does nothing.
                try {
                    val myWebLink = Intent(Intent.ACTION_VIEW)
                    myWebLink.data =
                        Uri.parse(mContext.getString(R.string.lorlavik_app))
                    mContext.startActivity(myWebLink)
                } catch (e: Exception) {
                }
            }
        })
        val myLinkText2: TextView? =
            headerView.findViewById<View>(R.id.tvPoweredByDetails2) as TextView
        myLinkText2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    // ACTION_SENDTO with a mailto URI limits the chooser to email apps, and the
                    // subject and body are filled in beforehand.
                    val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:info@sunrisedaily.example"))
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Message from user of Sunrise Daily App")
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Message details for Sunrise Daily")

                    mContext.startActivity(
                        Intent.createChooser(sendIntent, "Chooser Title")
                    )
                } catch (e: Exception) {
                }
            }
        })
        ivNotification = headerView.findViewById(R.id.ivNotification)
        ivSwitch = headerView.findViewById(R.id.ivSwitch)
        tvVersionCode = headerView.findViewById(R.id.tvVersionCode)
        try {
            // Shows the installed versionName in the drawer; NameNotFoundException is only logged,
            // and the text stays as the layout set it.
            val manager = context!!.packageManager
            val info = manager.getPackageInfo(mContext.packageName, 0)
            val version = info.versionName
            tvVersionCode.text = version
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
        }
        // Every header item below goes to this fragment's onClick, which tells them apart by view
        // id.
        headerView.findViewById<ImageView>(R.id.ivBackDrawer).setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tvNotification).setOnClickListener(this)
        headerView.findViewById<ImageView>(R.id.ivNotification).setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tvFeedback).setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tvContact).setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tvBookmarks).setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tvRateUs).setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tvPolicy).setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tvVideos).setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tvVersion).setOnClickListener(this)

        // Only the first page is requested here; later pages come from the scroll listener.
        if (NewsConstants.isConnectionAvailable(mContext)) {
            getAllPostsFromApi()
        } else {
            disableViews()
            NewsConstants.showInternetDialog(mContext)
        }
    }

    private fun getAllPostsFromApi() {
        // The progress layout shows for every request and is hidden again by setAdapter,
        // disableViews or a null body.
        progressLayout.visibility = View.VISIBLE
        val apiService = RetrofitClient.getRetrofitInstance(mContext).create(PostApi::class.java)
        // Because pageCount only rises after a successful page, the first request always goes to
        // the endpoint without pagination.
        val call =
            if (pageCount < 2) apiService.getAllPostsWithoutPagination() else {
                Log.d(TAG, "Hit # : " + pageCount.toString())
                apiService.getAllPostsWithPagination(pageCount.toString())
            }
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(object : Callback<java.util.ArrayList<Post>> {
            override fun onFailure(call: Call<java.util.ArrayList<Post>>, t: Throwable) {
                Log.d(TAG, " onFailure: ${t.message}")
                Toast.makeText(mContext, "Cannot get All Posts.\nTry again Later", Toast.LENGTH_LONG)
                    .show()
                // A network failure replaces the whole feed with the status layout, even when
                // earlier pages were already showing.
                disableViews()
            }

            override fun onResponse(call: Call<java.util.ArrayList<Post>>, response: Response<java.util.ArrayList<Post>>) {
                if (response.isSuccessful) {
                    val listPost = response.body()
                    if (listPost != null) {
                        // This is the only place loading becomes true again; after a failure, an
                        // unsuccessful response or a null body, scrolling requests nothing
                        // further, and a null body only hides the progress layout.
                        loading = true
                        listHome.addAll(listPost)

                        // listHome[0] is the first post of the whole feed, so these two
                        // preferences keep page 1's top story even after later pages are added.
                        sharedPref
                            .edit()
                            .putString(NewsConstants.PREFS_LATEST_TITLE_NEWS, listHome[0].title)
                            .apply()
                        sharedPref
                            .edit()
                            .putString(NewsConstants.PREFS_LATEST_DESC_NEWS, listHome[0].description)
                            .apply()
                        Log.d(
                            TAG,
                            "Page Count: $pageCount : List Size: ${listHome.size}"
                        )
                        // Only the new page's size is passed, so only the new rows are inserted
                        // rather than the whole list being redrawn.
                        setAdapter(listPost.size)
                        // The page number advances only after a page has been stored, so the next
                        // scroll asks for the following page.
                        pageCount++
                    } else progressLayout.visibility = View.GONE
                } else {
                    Log.d(TAG, " unSuccess: ${response.raw().message}")
                    Toast.makeText(mContext, "Cannot get All Posts.\nTry again Later", Toast.LENGTH_LONG)
                        .show()
                    // An HTTP error response ends in the same empty state as a network failure.
                    disableViews()
                }
            }
        })
    }

    private fun setAdapter(added: Int) {
        progressLayout.visibility = View.GONE
        Log.d(TAG, "Adapter item count ${adapter.itemCount}")
        // The count is read after addAll, so count minus added is the first new position: a count
        // of 20 after 10 were added notifies positions 10 to 19.
        adapter.notifyItemRangeInserted(adapter.itemCount - added, added)
    }

    /**
     * Empty state: hides the list, the loader and the scroll-to-top card, and shows the status
     * layout in their place.
     */
    private fun disableViews() {
        progressLayout.visibility = View.GONE
        recyclerView.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE
        cvScroll.visibility = View.GONE
    }

    /**
     * Turning the ticker off happens at once here; turning it on goes through checkForPermissions,
     * which may first ask for the overlay permission.
     */
    private fun initiateNewsTickerFeature() {
        if (!isServiceStarted) {
            checkForPermissions()
        } else {
            isServiceStarted = false
            Glide
                .with(mContext)
                .load(R.drawable.ic_toggle_off_icon)
                .into(ivNotification)
            sharedPref.edit().putBoolean(NewsConstants.PREFS_SERVICE_TICKER, false).apply()
            stopTickerService()
        }
    }


    /**
     * A null view or an unknown id falls through to the empty else branch.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivDrawer -> {
                drawerLayout.openDrawer(navigationView)
            }
            R.id.ivSearch -> {
                val fragment = SearchFragment()
                try {
                    // activity!! throws when the fragment is detached; the catch only logs it, and
                    // no navigation happens.
                    val fragmentManager: FragmentManager = activity!!.supportFragmentManager
                    val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                    // Slide animations are used only above Lollipop; older versions switch
                    // fragments with no animation.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        fragmentTransaction.setCustomAnimations(R.anim.slide_up_anim, R.anim.slide_down_anim)
                    }
                    // Adding to the back stack makes Back return to this feed instead of leaving
                    // the activity.
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.replace(R.id.fragmentContainer, fragment)
                    fragmentTransaction.commit()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            R.id.ivBackDrawer -> {
                drawerLayout.closeDrawer(navigationView)
            }
            R.id.tvRateUs -> {
                NewsConstants.intentToPlayStore(mContext)
            }
            // The switch icon and its label act as one toggle.
            R.id.ivNotification, R.id.tvNotification -> {
                initiateNewsTickerFeature()
            }
            R.id.cvScroll -> {
                //scroll recycler to top
                recyclerView.scrollToPosition(0)
            }
            R.id.tvPolicy -> {
                NewsConstants.goToPrivacyPolicy(mContext)
            }
            R.id.tvFeedback -> {
                NewsConstants.sendFeedback("I've feedback for Sunrise Daily App.", mContext)
            }
            R.id.tvContact -> {
                NewsConstants.shareToFriend(mContext as Activity)
            }
            R.id.tvVersion -> {
                billingHelper.purchaseLorlavikAdsInApp()
            }
            R.id.tvBookmarks -> {
                val favourites = BookmarkSearchFragment()
                try {
                    val fragmentManager: FragmentManager =
                        activity!!.supportFragmentManager
                    val fragmentTransaction: FragmentTransaction =
                        fragmentManager.beginTransaction()
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        fragmentTransaction.setCustomAnimations(R.anim.slide_up_anim, R.anim.slide_down_anim)
                    }
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.replace(R.id.fragmentContainer, favourites)
                    fragmentTransaction.commit()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // The drawer closes even if the transaction above threw.
                drawerLayout.closeDrawer(navigationView)
            }
            R.id.tvVideos -> {
                val videos = BookmarkVideosFragment()
                try {
                    val fragmentManager: FragmentManager =
                        activity!!.supportFragmentManager
                    val fragmentTransaction: FragmentTransaction =
                        fragmentManager.beginTransaction()
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        fragmentTransaction.setCustomAnimations(R.anim.slide_up_anim, R.anim.slide_down_anim)
                    }
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.replace(R.id.fragmentContainer, videos)
                    fragmentTransaction.commit()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                drawerLayout.closeDrawer(navigationView)
            }
            else -> {
            }
        }
    }

    private fun checkForPermissions() {
        // Below Marshmallow there is no runtime overlay permission, so the code goes straight to
        // starting the ticker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                try {
                    val builder = AlertDialog.Builder(mContext)
                    builder.setTitle("Permission Required")
                    builder.setMessage("You have to enable (DRAW OVER OTHER APPS) Permission to use News Live Headlines Ticker Feature.")
                    builder.setIcon(R.mipmap.app_icon)
                    builder.setPositiveButton(
                        "Ok"
                    ) { dialog, which ->
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + mContext.packageName)
                        )
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult.
                        startActivityForResult(intent, 2)
                    }
                    // Cancel only closes the dialog, and the ticker stays off.
                    builder.setNegativeButton("Cancel", CancelClickListener())
                    builder.show()
                } catch (ex: Exception) {
                }
                // Returning here leaves the ticker off until the permission is granted on the
                // settings screen.
                return
            }
        }
        // The order is state flag, icon, preference and then the service; onActivityResult and
        // onResume repeat this same set of changes.
        isServiceStarted = true
        Glide
            .with(mContext)
            .load(R.drawable.ic_toggle_on_icon)
            .into(ivNotification)
        sharedPref.edit().putBoolean(NewsConstants.PREFS_SERVICE_TICKER, true).apply()
        startTickerService()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // request code 2 is the overlay permission screen opened in checkForPermissions
        if (requestCode == 2) {
            // The settings screen returns no result, so the permission itself decides; without it
            // nothing changes here and onResume re-syncs the toggle from the service's state.
            if (Settings.canDrawOverlays(mContext)) {
                isServiceStarted = true
                Glide
                    .with(mContext)
                    .load(R.drawable.ic_toggle_on_icon)
                    .into(ivNotification)
                sharedPref.edit().putBoolean(NewsConstants.PREFS_SERVICE_TICKER, true).apply()
                startTickerService()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun startTickerService() {
        try {
            val serviceIntent = Intent(mContext, NewsWidgetService::class.java)
            // From Oreo on, a background start has to use startForegroundService; Android then
            // expects the service to call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(mContext, serviceIntent)
            } else {
                mContext.startService(serviceIntent)
            }
        } catch (ex: Exception) {
        }
    }

    private fun stopTickerService() {
        try {
            val serviceIntent = Intent(mContext, NewsWidgetService::class.java)
            // Any exception from starting or stopping the service is swallowed, so the icon and
            // preference can show a state the service does not have.
            mContext.stopService(serviceIntent)
        } catch (ex: Exception) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * The running service decides the switch state on every resume and overwrites whatever the
     * preference said.
     */
    override fun onResume() {
        super.onResume()
        if (isMyServiceRunning(NewsWidgetService::class.java)) {
            isServiceStarted = true
            sharedPref.edit().putBoolean(NewsConstants.PREFS_SERVICE_TICKER, true).apply()
            Glide
                .with(mContext)
                .load(R.drawable.ic_toggle_on_icon)
                .into(ivNotification)
        } else {
            isServiceStarted = false
            sharedPref.edit().putBoolean(NewsConstants.PREFS_SERVICE_TICKER, false).apply()
            Glide
                .with(mContext)
                .load(R.drawable.ic_toggle_off_icon)
                .into(ivNotification)
        }
    }

    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE puts no limit on the list, and a match is made by fully qualified class
        // name; on newer Android this call lists only the app's own services, which is enough to
        // find NewsWidgetService.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    //on Item Clicked of list - ad and show the data
    override fun onItemClicked(post: Post) {
        // An ad that is loaded is shown first, and the post opens from onAdClosed; otherwise the
        // post opens immediately.
        mInterstitialAd?.let {
            if (it.isLoaded) {
                it.show()
                // The listener is attached just after show(), and the detail screen opens only
                // when the ad is closed.
                it.setAdListener(object :
                    AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        executeCommand(post)
                    }
                })
            } else {
                executeCommand(post)
            }
        } ?: executeCommand(post)
    }

    private fun executeCommand(post: Post?) {
        // A null post does nothing; otherwise the detail fragment replaces the feed with the same
        // animation and back-stack handling as the drawer screens.
        post?.let {
            val fragment = NewsDetailFragment.getFragmentInstance(post)
            try {
                val fragmentManager: FragmentManager =
                    activity!!.supportFragmentManager
                val fragmentTransaction: FragmentTransaction =
                    fragmentManager.beginTransaction()
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_up_anim, R.anim.slide_down_anim)
                }
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.replace(R.id.fragmentContainer, fragment)
                fragmentTransaction.commit()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

}
