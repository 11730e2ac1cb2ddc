/*
 * Manages one AdMob app-open ad for the whole application: it loads the ad, judges whether it is
 * still fresh, tracks the current activity, and shows the ad through a wrapping callback. The init
 * block registers the helper for activity lifecycle callbacks and as a process lifecycle observer.
 * loadAppOpenStartAd stores the loaded ad and its load time, and isAdAvailable treats the ad as
 * usable for under four hours. showAppOpenAd checks the shared companion flag, which is set once
 * the ad is shown and cleared with the ad on dismissal, so the next load call fetches a new one.
 */
package com.lorlavik.news.app.latest.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.lorlavik.news.app.latest.R

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Date

class AdvertisingOpenAdHelper(private val lorlavikNewsApp: LorlavikNewsApp) : LifecycleObserver,
    Application.ActivityLifecycleCallbacks {

    companion object{
        /**
         * Lives in the companion, so it is shared by all instances; showAppOpenAd refuses to show
         * while it is true.
         */
        var isShowingLorlavikOpenAd = false
    }

    private val TAG  = "AppOpenAd:"

    var advertisingAppOpenAd: AppOpenAd? = null
    private var advertisingLoadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    var advertisingRunningActivity: Activity? = null

    /**
     * Epoch milliseconds of the last successful load; it stays 0 until an ad loads.
     */
    private var advertisingLoadTime: Long = 0


    init {
        lorlavikNewsApp.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun getAppOpenAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * True when less than n hours have passed since the load. Example with n = 4: the limit is
     * 14,400,000 ms, so an ad loaded 3 h ago (10,800,000 ms) passes and one loaded 5 h ago fails.
     */
    private fun isLoadingTimeNHoursAgo(n: Long): Boolean {
        val dateDifference = Date().time - this.advertisingLoadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * n
    }

    fun isAdAvailable(): Boolean {
        return advertisingAppOpenAd != null && isLoadingTimeNHoursAgo(4)
    }

    /**
     * Returns early while a fresh ad is held; otherwise it builds a new callback for each request.
     * Both failure overloads only log, so isAdAvailable stays false until a later call succeeds.
     */
    fun loadAppOpenStartAd(context: Context) {
        if (isAdAvailable()) {
            Log.d(TAG, "Already available App Open Ad ")
            return
        }
        Log.d(TAG, "Requesting App Open Ad ")
        advertisingLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAppOpenAdFailedToLoad(i: Int) {
                super.onAppOpenAdFailedToLoad(i)
                Log.d(TAG, "Shower onAppOpenAdFailedToLoad : i : $i")
            }

            override fun onAppOpenAdLoaded(appOpenAd: AppOpenAd) {
                super.onAppOpenAdLoaded(appOpenAd)
                Log.d(TAG, "Shower onAppOpenAdLoaded")
                advertisingAppOpenAd = appOpenAd
                // The time is recorded with the ad, so the four-hour window counts from the moment
                // of loading.
                advertisingLoadTime = Date().time
            }

            override fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAppOpenAdFailedToLoad(loadAdError)
                Log.d(TAG, "Shower onAppOpenAdFailedToLoad : Error: $loadAdError")
            }


        }

        // 1: portrait orientation
        AppOpenAd.load(
            lorlavikNewsApp, context.getString(R.string.app_open_ad_admob),
            getAppOpenAdRequest(), 1, advertisingLoadCallback!!
        )
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared when any activity is destroyed, and set again on the next start or resume.
        this.advertisingRunningActivity = null
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        this.advertisingRunningActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
        this.advertisingRunningActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {

    }

    /**
     * onStart is empty and onStop only logs, so moving the process between foreground and
     * background neither loads nor shows an ad here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d(TAG, "OnLifecycleEvent onStop")
    }


    /**
     * When an ad is already showing or no fresh ad exists, the listener gets
     * onAdDismissedFullScreenContent at once, so callers can continue down the same path either
     * way.
     */
    fun showAppOpenAd(activity: AppCompatActivity?, listener: FullScreenContentCallback?) {
        if (isShowingLorlavikOpenAd || !isAdAvailable()) {
            Log.d(TAG, "Can not show ad. Fetching Ad")
            listener?.onAdDismissedFullScreenContent()
            return
        }
        val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
            // The caller is notified before the ad is dropped and the flag is reset; dropping the
            // ad lets the next loadAppOpenStartAd call request a new one.
            override fun onAdDismissedFullScreenContent() {
                listener?.onAdDismissedFullScreenContent()
                advertisingAppOpenAd = null
                isShowingLorlavikOpenAd = false

            }

            // A failed show keeps the ad and leaves isShowingLorlavikOpenAd false, so it can be
            // offered again.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                listener?.onAdFailedToShowFullScreenContent(adError)
            }



            override fun onAdShowedFullScreenContent() {
                isShowingLorlavikOpenAd = true
                listener?.onAdShowedFullScreenContent()
            }
        }
        // The callback is attached before show() so the show and dismiss events reach it.
        advertisingAppOpenAd!!.setFullScreenContentCallback(fullScreenContentCallback)
        advertisingAppOpenAd!!.show(activity)
    }
}
