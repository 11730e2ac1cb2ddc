/*
 * Hosts three tab fragments in one container, with an ad banner below them. onCreate builds the
 * fragments once and adds the latest-news fragment as the first back-stack entry. It then wires
 * the three icons to onClick and loads the banner. Each icon tap goes through setFragment, which
 * replaces the container and pushes another back-stack entry. onBackPressed unwinds that stack to
 * the first entry, or opens ExitActivity when only that entry is left.
 */
package com.lorlavik.news.app.latest.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.ads.admob.AdManager
import app.bookmark.search.CategoriesFragment
import app.bookmark.search.LatestNewsFragment
import app.bookmark.search.VideosFragment
import com.lorlavik.news.app.latest.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class HomeActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Created once in initViews and reused, so switching tabs shows the same fragment instances
     * again.
     */
    private lateinit var categoriesFragment: CategoriesFragment
    private lateinit var latestNewsFragment: LatestNewsFragment
    private lateinit var videosFragment: VideosFragment

    // Adaptive banner width: the container's width, or the screen width if it is not laid out yet
    private fun calculateSizeAccToDevice(layout: LinearLayout): AdSize {
        val display: Display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = layout.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Converts pixels to density-independent pixels, which is the unit the adaptive size
        // takes; for example, 1080 px at density 2.75 gives 392.7, truncated to 392.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    private fun callForBannerLoading() {
        // Called from onCreate before the first layout pass, so the container's width is still 0
        // here and the screen width is used instead.
        val bannerContainer = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView = AdView(this)
        adView.adSize = calculateSizeAccToDevice(bannerContainer)
        adView.adUnitId = getString(R.string.banner_admob)
        AdManager.loadLorlavikBannerAd(this, bannerContainer, adView)
    }

    private fun initViews() {
        categoriesFragment = CategoriesFragment()
        latestNewsFragment = LatestNewsFragment()
        videosFragment = VideosFragment()
        // Added to the back stack, so the stack holds one entry after start, and onBackPressed
        // treats that entry as its floor.
        supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, latestNewsFragment)
            .addToBackStack(null)
            .commit()

        findViewById<ImageView>(R.id.ivCategories).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivNews).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivVideos).setOnClickListener(this)

    }

    private fun setFragment(fragment: Fragment) {
        try {
            val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            // Slide animations are set only above API 21, and they apply to entering and exiting,
            // not to pops.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                ft.setCustomAnimations(
                    R.anim.slide_up_anim,
                    R.anim.slide_down_anim
                )
            }

            // Every tap pushes one entry, so after start plus three taps the count is 4.
            ft.addToBackStack(null)
            ft.replace(R.id.fragmentContainer, fragment)
            ft.commit()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        // With a count of 4, the loop pops three times and leaves the latest-news entry;
        // popBackStack is asynchronous, so each call only queues a pop.
        if (count > 1) {
            // Pop everything above the first fragment
            for (i in 0 until count - 1) {
                try {
                    supportFragmentManager.popBackStack()
                } catch (E: Exception) {
                }
            }
        } else {
            // Neither branch calls super.onBackPressed, so the default back handling never
            // finishes this activity.
            startActivity(Intent(this, ExitActivity::class.java))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCategories -> {
                setFragment(categoriesFragment)
            }
            R.id.ivNews -> {
                setFragment(latestNewsFragment)
            }
            R.id.ivVideos -> {
                setFragment(videosFragment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initViews()
        callForBannerLoading()
    }
}
