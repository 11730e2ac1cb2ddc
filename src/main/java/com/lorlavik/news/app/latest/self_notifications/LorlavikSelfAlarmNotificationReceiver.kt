/*
 * Handles each alarm broadcast by posting one high-priority news notification that opens
 * SplashActivity. onReceive first loads a title and description from the "Prefs" preferences. When
 * a connection is available, it also requests all posts and, if the call succeeds, overwrites both
 * fields with the first post. Separately, a Handler posts the notification 5000 ms after onReceive
 * runs, using whatever the fields hold at that moment, so a response arriving later changes
 * nothing.
 */
package com.lorlavik.news.app.latest.self_notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.util.Log
import app.model.Post
import app.network.api.PostApi
import app.network.api.RetrofitClient
import app.ads.admob.NewsConstants
import com.lorlavik.news.app.latest.R
import com.lorlavik.news.app.latest.activities.SplashActivity
import androidx.core.app.NotificationCompat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the news notification each time the repeating alarm set by LorlavikAlarmResetterService
 * fires.
 */
class LorlavikSelfAlarmNotificationReceiver : BroadcastReceiver() {

    /**
     * The same CHANNEL_ID is given to the builder and to the channel created on Android O and
     * later, so the notification lands in that channel.
     */
    val CHANNEL_ID = "id_channel"
    val CHANNEL_NAME = "name_channel"
    val CHANNEL_DESCRIPTION = "description_channel"

    lateinit var sharedPref: SharedPreferences

    var newsTitle = "Today's News"
    var newsDescription = "Open Meadow Daily Application to see the latest news."

    var TAG = "AlarmLogger"

    lateinit var handler: Handler

    override fun onReceive(context: Context, intent: Intent) {

        Log.d(TAG, "Alarm Received")
        handler = Handler()
        // Keeps the process alive until the delayed notification below has been posted.
        val pendingResult = goAsync()

        sharedPref = context.getSharedPreferences(
            "Prefs",
            Context.MODE_PRIVATE
        )

        // getString is typed nullable, hence the !!; because a non-null default is passed, a
        // missing key yields that default.
        newsTitle = sharedPref.getString(NewsConstants.PREFS_LATEST_TITLE_NEWS, "Today's News")!!
        newsDescription = sharedPref.getString(
            NewsConstants.PREFS_LATEST_DESC_NEWS,
            "Open Meadow Daily Application to see the latest news."
        )!!

        //Get the latest News here...
        if (NewsConstants.isConnectionAvailable(context)) {

            var postApi: PostApi =
                RetrofitClient.getRetrofitInstance(context).create(PostApi::class.java)

            var myRespObj: Call<ArrayList<Post?>?> = postApi.getAllPostsWithoutPagination()

            myRespObj.enqueue(object : Callback<ArrayList<Post?>?> {

                // A failure is only logged, and the notification still shows the preference
                // values.
                override fun onFailure(call: Call<ArrayList<Post?>?>, t: Throwable) {

                    Log.d(TAG, " onFailure: " + t.message)

                }

                override fun onResponse(
                    call: Call<ArrayList<Post?>?>,
                    response: Response<ArrayList<Post?>?>
                ) {
                    if (response.isSuccessful) {
                        var listPosts: ArrayList<Post?>? = response.body()
                        if (listPosts != null) {
                            try {

                                Log.d(TAG, "List Size: " + listPosts.size)

                                // An empty list or an unsuccessful response leaves the fields
                                // unchanged. If the first element or its title is null, the !!
                                // throws, the empty catch swallows it, and the earlier title and
                                // description stay.
                                if (listPosts.size > 0) {
                                    // A null description is shown as empty, so the new title is
                                    // never paired with the earlier description.
                                    newsTitle = (listPosts.get(0)!!.title)!!
                                    newsDescription = listPosts.get(0)!!.description ?: ""
                                }

                            } catch (e: Exception) {
                            }
                        }
                    }
                }

            })

        }

        // The 5000 ms delay gives the request time to finish, and the timer starts whether or not
        // a request was made. finish() comes after posting because it ends the goAsync window and
        // lets the process be reclaimed.
        handler.postDelayed(object : Runnable {
            override fun run() {
                showNotificationForNews(context)
                pendingResult.finish()
            }

        }, 5000)

    }


    private fun showNotificationForNews(context: Context) {

        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val mBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, CHANNEL_ID)

        var notificationIntent = Intent(context, SplashActivity::class.java)

        // Tapping the notification opens SplashActivity, and FLAG_ONE_SHOT lets this PendingIntent
        // be sent only once.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context, 0,
            notificationIntent, PendingIntent.FLAG_ONE_SHOT
        )

        // This block runs on every alarm. Re-creating an existing channel is allowed and updates
        // its name and description, but the importance, lights and vibration set here only take
        // effect the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            val mChannel: NotificationChannel =
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
            mChannel.description = CHANNEL_DESCRIPTION
            mChannel.enableLights(true)
            mChannel.lightColor = Color.BLUE
            mChannel.enableVibration(true)
            mChannel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            try {
                mNotificationManager.createNotificationChannel(mChannel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mBuilder.setAutoCancel(true)

        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL)

        mBuilder.setWhen(System.currentTimeMillis())

        mBuilder.setSmallIcon(R.drawable.ic_bell_icon)

        mBuilder.setContentTitle(newsTitle)

        mBuilder.setContentIntent(pendingIntent)

        mBuilder.setContentText(newsDescription)

        mBuilder.setAutoCancel(true)

        // This second setDefaults replaces the DEFAULT_ALL set above, so only the sound and lights
        // defaults apply.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)

        mBuilder.setContentInfo(context.getString(R.string.app_name))

        // Issue the notification
        try {
            // With the fixed id 3, each alarm replaces the previous news notification rather than
            // adding another.
            mNotificationManager.notify(3, mBuilder.build())
        } catch (e: Exception) {
        }
    }

}
