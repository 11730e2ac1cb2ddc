/*
 * Application subclass that sets up process-wide services at startup and exposes itself and the
 * app-open ad helper through companion statics. attachBaseContext installs MultiDex before
 * onCreate runs. onCreate sets myApp first so getStr works, then creates the ad helper,
 * initializes Firebase and Mobile Ads, swaps the default fonts and starts the alarm service.
 */
package com.lorlavik.news.app.latest.utils

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

import androidx.multidex.MultiDex

import com.lorlavik.news.app.latest.R
import com.lorlavik.news.app.latest.service.LorlavikAlarmResetterService

import app.ads.admob.FontHelper

import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp

class LorlavikNewsApp : Application() {
    companion object {
        /**
         * Works only after onCreate has set myApp; any earlier call fails at the !!.
         */
        fun getStr(id: Int): String {
            return myApp!!.getString(id)
        }

        var appOpenManager : AdvertisingOpenAdHelper? = null
        var myApp : LorlavikNewsApp? = null
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        myApp = this
        appOpenManager = AdvertisingOpenAdHelper(this)
        FirebaseApp.initializeApp(this)
        MobileAds.initialize(this, getString(R.string.appid_admob))

        // DEFAULT and MONOSPACE are both mapped to the same font asset.
        FontHelper.setDefaultFont(this, "DEFAULT", "nastaleeq_nasheeda_new.ttf")
        FontHelper.setDefaultFont(this, "MONOSPACE", "nastaleeq_nasheeda_new.ttf")
        // Sets the twice-daily news alarm, started as LatestNewsFragment starts the ticker service
        // (ContextCompat uses startService below O).
        try {
            // If the service cannot be started, the exception is swallowed and startup continues.
            ContextCompat.startForegroundService(this, Intent(this, LorlavikAlarmResetterService::class.java))
        } catch (ex: Exception) {
        }


    }


}
