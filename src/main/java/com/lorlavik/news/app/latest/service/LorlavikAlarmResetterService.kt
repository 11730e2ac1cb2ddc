/*
 * Schedules the repeating news alarm from a short-lived service. On Android O and later, onCreate
 * creates a low-importance channel and enters the foreground with notification id 2. It then calls
 * startAlarmForNotification, which replaces any earlier alarm for the receiver with one repeating
 * about every 12 hours. After 1400 ms the service drops its foreground notification and stops
 * itself.
 */
package com.lorlavik.news.app.latest.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.util.Log
import app.ads.admob.NewsConstants
import com.lorlavik.news.app.latest.R
import com.lorlavik.news.app.latest.activities.SplashActivity
import com.lorlavik.news.app.latest.self_notifications.LorlavikSelfAlarmNotificationReceiver

class LorlavikAlarmResetterService : Service() {

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        val mainIntent = Intent(applicationContext, SplashActivity::class.java)
        mainIntent.action = Intent.ACTION_MAIN
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val channel = NotificationChannel(
                NewsConstants.NOTIFICATION_CHANNEL_ID,
                NewsConstants.NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            )

            channel.description = NewsConstants.NOTIFICATION_CHANNEL_DESC

            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            manager.createNotificationChannel(channel)

            val pIntent = PendingIntent.getActivity(
                this, 0, mainIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

            val notification = Notification.Builder(applicationContext, NewsConstants.NOTIFICATION_CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.mipmap.app_icon)
                .setContentText("Meadow Daily Service is running for Alarm Purposes.")
                .build()

            manager.notify(2, notification)

            // This uses the same id 2 as notify above, so both calls refer to one notification,
            // which stopForeground(true) later removes.
            startForeground(2, notification)

        }

        startAlarmForNotification()

    }

    /**
     * Swiping the app's task away stops the service, even before the 1400 ms stop runs.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    /**
     * All work happens in onCreate, and START_NOT_STICKY means the system does not recreate the
     * service after its process is killed.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        return START_NOT_STICKY
    }

    private fun startAlarmForNotification() {

        Log.d("AlarmLogger", " Start Alarm From Service")
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, LorlavikSelfAlarmNotificationReceiver::class.java)
        // The same receiver intent and request code 0 match any PendingIntent left by an earlier
        // start. The cancel below therefore removes that alarm, and repeated starts keep a single
        // alarm.
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0)
        alarmManager.cancel(pendingIntent)
        // The first alarm fires about 12 hours from now, then roughly every 12 hours, waking the
        // device.
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_DAY,
            AlarmManager.INTERVAL_HALF_DAY, pendingIntent
        )

        // Below Android O the service never entered the foreground, so this only stops it.
        Handler().postDelayed(object : Runnable {

            override fun run() {

                try {

                    stopForeground(true)

                    stopSelf()

                } catch (e: Exception) {

                    e.printStackTrace()

                }

            }

        }, 1400)

    }


}
