/*
 * Shows the splash screen, requests an app-open ad when AdsBillingManager allows ads, and
 * subscribes to a push topic. Five seconds after resuming, moveToMain shows the ad through the
 * shared appOpenManager. It opens HomeActivity once the ad is dismissed or fails to show, and with
 * no manager it opens HomeActivity at once.
 */
package com.lorlavik.news.app.latest.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.lorlavik.news.app.latest.R
import com.lorlavik.news.app.latest.utils.LorlavikNewsApp
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.messaging.FirebaseMessaging
import app.ads.admob.AdsBillingManager

class SplashActivity : AppCompatActivity() {

    private fun initViews() {
        if (AdsBillingManager(this).shouldGiveAds()) {
            val appOpenManager = LorlavikNewsApp.appOpenManager
            appOpenManager?.loadAppOpenStartAd(this)
        }
        // The subscription result is only logged, by TopicSubscribeListener, and startup does not
        // wait for it.
        FirebaseMessaging.getInstance().subscribeToTopic("com.lorlavik.news.app.latest")
            .addOnCompleteListener(TopicSubscribeListener)
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }

    private fun moveToMain() {
       val appOpenMgr = LorlavikNewsApp.appOpenManager
       // Only a null manager skips the ad path; otherwise navigation waits for one of the two
       // callbacks below.
       if (appOpenMgr != null) {
           appOpenMgr.showAppOpenAd(this, object : FullScreenContentCallback(){
               override fun onAdDismissedFullScreenContent() {
                   super.onAdDismissedFullScreenContent()
                    val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                   startActivity(intent)
                   finish()
                   Log.d("SplashManagerLogs", "Splash onAdDismissedFullScreenContent")
               }

               override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                   super.onAdFailedToShowFullScreenContent(adError)
                   val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                   startActivity(intent)
                   finish()
                   Log.d("SplashManagerLogs", "Splash onAdFailedToShowFullScreenContent")
               }

               // Showing the ad does not navigate; HomeActivity opens only after the ad is
               // dismissed or fails.
               override fun onAdShowedFullScreenContent() {
                   super.onAdShowedFullScreenContent()
                   Log.d("SplashManagerLogs", "Splash onAdShowedFullScreenContent")
               }
           })
       }else {
           startActivity(Intent(this, HomeActivity::class.java))
           finish()
       }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        initViews()
    }

    /**
     * Built with the looper of the thread that creates the activity, which is the main thread, so
     * moveToMain runs there.
     */
    private val handler = Handler()
    /**
     * A single shared Runnable, so removeCallbacks in onPause cancels exactly the instance that
     * onResume posted.
     */
    private val moveToMainLater = Runnable { moveToMain() }

    override fun onResume() {
        super.onResume()
        // Runs moveToMain 5000 ms after each resume, so the ad requested in onCreate has that long
        // to load; a pause cancels the wait, and the next resume starts it again.
        handler.postDelayed(moveToMainLater, 5000)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(moveToMainLater)
    }
}
