/*
 * Turns each incoming Firebase data message into a custom notification. onMessageReceived copies
 * the id, title, description and optional thumbnail from the payload into fields. It then creates
 * the high-importance channel on Android O and later and calls showLorlavikNewsNotification, which
 * reads those fields, so they must be set first. The notification uses small and big RemoteViews
 * layouts and opens FcmDetailActivity with the id as the "Model" extra. Every notification is
 * posted under the same id, so a new message replaces the one before it.
 */
package com.lorlavik.news.app.latest.receivers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.lorlavik.news.app.latest.R
import com.lorlavik.news.app.latest.activities.FcmDetailActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.net.HttpURLConnection
import java.net.URL

class MyFcmNotificationReceiver : FirebaseMessagingService() {


    val CHANNEL_ID_MY_FCM = "channel_id_fcm"
    val CHANNEL_NAME_MY_FCM = "channel_name_fcm"
    val CHANNEL_DESCRIPTION_MY_FCM = "channel_description_fcm"
    val TAG = "FcmLogger:"

    /**
     * Downloads the image at url and decodes it; any exception while opening, connecting or
     * decoding is logged and yields null, so the caller shows a notification without a picture.
     */
    private fun getBitmapFromUrl(url: String): Bitmap? {

        return try {
            val newUrl = URL(url)
            val conn = newUrl.openConnection() as HttpURLConnection
            conn.doInput = true
            conn.connect()
            val inputStream = try {
                conn.inputStream
            } catch (er: Exception) {
                er.printStackTrace()
                null
            }
            // use closes the stream, and the connection is closed once decoding returns.
            inputStream.use { BitmapFactory.decodeStream(it) }.also { conn.disconnect() }
        } catch (e: Exception) {
            Log.d(TAG, "image error ${e.localizedMessage}")
            e.printStackTrace()
            null
        }

    }


    var bitmapThumbnail: Bitmap? = null
    var id: String? = null
    var title: String? = null
    var description: String? = null
    /**
     * Both layouts get the same title, description and app icon; only the big layout shows the
     * thumbnail, which is null when none was fetched.
     */
    private fun showLorlavikNewsNotification() {


        val appIcon = BitmapFactory.decodeResource(resources, R.drawable.app_icon_splash)
        val layoutSmall = RemoteViews(packageName, R.layout.my_fcm_layout_small)
        val layoutBig = RemoteViews(packageName, R.layout.my_fcm_layout_big)
        layoutBig.setTextViewText(R.id.detailsTv, description)
        layoutSmall.setTextViewText(R.id.detailsTv, description)
        layoutBig.setTextViewText(R.id.titleTv, title)
        layoutSmall.setTextViewText(R.id.titleTv, title)
        layoutSmall.setImageViewBitmap(R.id.appIconIv, appIcon)
        layoutBig.setImageViewBitmap(R.id.appIconIv, appIcon)
        layoutBig.setImageViewBitmap(R.id.image_pic, bitmapThumbnail)

        val builder = NotificationCompat.Builder(this, CHANNEL_ID_MY_FCM)
        builder.setSmallIcon(R.drawable.ic_bell_icon)
        builder.setCustomBigContentView(layoutBig)
        builder.setCustomContentView(layoutSmall)

        val intent = Intent(this, FcmDetailActivity::class.java)
        if (id != null) {
            intent.putExtra("Model", id)
        }
        // With CLEAR_TOP and SINGLE_TOP, an existing FcmDetailActivity is reused and activities
        // above it are cleared instead of stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so tapping opens the most recent id.
        builder.setContentIntent(
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
            1,
            builder.build()
        )
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d(TAG, "Message received")

        id = remoteMessage.data["id"]
        title = remoteMessage.data["title"]
        description = remoteMessage.data["description"]
        // A message without "thumbnail" gets a notification without a picture. The download is
        // blocking, so it runs on the service's background thread.
        bitmapThumbnail = remoteMessage.data["thumbnail"]?.let { getBitmapFromUrl(it) }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val mNotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel(
                    CHANNEL_ID_MY_FCM,
                    CHANNEL_NAME_MY_FCM,
                    importance
                )

            notificationChannel.description = CHANNEL_DESCRIPTION_MY_FCM

            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.BLUE

            notificationChannel.enableVibration(true)
            // The values alternate off and on times in milliseconds, starting with a 100 ms pause
            // and then 200 ms of vibration.
            notificationChannel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            try {
                // Creating a channel whose id already exists keeps the user's settings for it, so
                // this call can run on every message.
                mNotificationManager.createNotificationChannel(notificationChannel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        showLorlavikNewsNotification()
    }

    /**
     * The token is only logged; nothing here stores or sends it.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
        Log.d(TAG, "Token received $s")

    }


}
