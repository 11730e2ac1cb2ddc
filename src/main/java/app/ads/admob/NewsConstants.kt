/*
 * Helpers that open outside screens through implicit intents built from string resources, show
 * simple alert dialogs and check network connectivity. The companion also holds mutable keys for a
 * notification channel and preference entries, plus a timer value. Each launcher builds an intent,
 * passes it to startActivity on the given Context or Activity, and catches any exception, so a
 * missing handler never reaches the caller. The functions are inline, so their bodies are copied
 * into every call site. They share no state beyond the companion's fields.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.lorlavik.news.app.latest.R

/**
 * Lorlavik News App Actions
 */
class NewsConstants {
    // NEWS INSTANCE FOR REUSABILITY
    companion object {

        /**
         * Declared as var like every key below, so any code can reassign it and every later reader
         * sees the new value.
         */
        var ALARM_NEWS_TIMER: Long = 10000

        // ONGOING NEWS CHANNEL KEYS
        var NOTIFICATION_CHANNEL_ID = "News Chanel Id"
        var NOTIFICATION_CHANNEL_NAME = "Lorlavik News Chanel"
        var NOTIFICATION_CHANNEL_DESC = "Notification for Latest News"

        // ONGOING CHANNEL PREFERENCE KEYS
        var PREFS_SERVICE_TICKER = "PREFS_SERVICE_TICKER"
        var PREFS_LATEST_TITLE_NEWS = "PREFS_LATEST_TITLE_NEWS"
        var PREFS_LATEST_DESC_NEWS = "PREFS_LATEST_DESC_NEWS"

        /**
         * Opens the URI from the rate_app resource with ACTION_VIEW and lets the system pick the
         * handler. If no app can handle it, the exception is swallowed without logging.
         */
        inline fun intentToPlayStore(context: Context) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(context.getString(R.string.rate_app))
                    )
                )
            } catch (e: java.lang.Exception) {
                // Error while opening Rate App
            }
        }

        /**
         * Same ACTION_VIEW pattern, using the more_app resource and starting from an Activity.
         * Failures are ignored silently.
         */
        inline fun furtherAppsOnPlayStore(activity: Activity) {
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.more_app))
                    )
                )
            } catch (e: java.lang.Exception) {
                // Error while opening Further Apps
            }
        }

        inline fun goToPrivacyPolicy(context: Context) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(context.getString(R.string.privacy_policy))
                    )
                )
            } catch (e: java.lang.Exception) {
                // Error while going to Privacy Policy page
            }
        }

        /**
         * The mailto: URI carries the address from the feedback_email resource, so ACTION_SENDTO
         * matches only apps that handle mailto links. The subject is the app name and the body is
         * the caller's text.
         */
        inline fun sendFeedback(text: String, context: Context) {
            try {
                var emailIntent = Intent(
                    Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", context.getString(R.string.feedback_email), null)
                )
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                emailIntent.putExtra(Intent.EXTRA_TEXT, text)
                // The chooser lets the user pick a mail app each time. Unlike the view helpers, a
                // failure here is printed to the log.
                context.startActivity(Intent.createChooser(emailIntent, "Send feedback"))
            } catch (e: java.lang.Exception) {
                // Error while opening Feedback Window
                e.printStackTrace()
            }
        }

        inline fun shareToFriend(activity: Activity) {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                // A text/plain type lets any app that accepts shared text receive it. The body
                // comes from the share_app resource and the subject is fixed.
                shareIntent.type = "text/plain"
                val shareBody = activity.getString(R.string.share_app)
                val subject = "Check this Application on Google Play!"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                activity.startActivity(Intent.createChooser(shareIntent, "Share App using..."))
            } catch (e: java.lang.Exception) {
                // Error while opening Share Window
                e.printStackTrace()
            }
        }

        /**
         * Returns true only when an active network exists and reports itself connected. No active
         * network, or an exception while reading it, yields false.
         */
        inline fun isConnectionAvailable(context: Context): Boolean {
            val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var networkInfo: NetworkInfo? = null
            try {
                networkInfo = connectivityManager.activeNetworkInfo
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return networkInfo != null && networkInfo.isConnected
        }

        /**
         * Builds a dialog with the given title and message and the app icon. Both buttons close
         * it: Ok through the builder's default dismissal, Cancel by cancelling explicitly.
         */
        inline fun showDialog(context: Context, title: String, details: String) {
            try {
                val alertDialog: AlertDialog.Builder = AlertDialog.Builder(context)
                alertDialog.setMessage(details)
                alertDialog.setTitle(title)
                alertDialog.setIcon(R.mipmap.app_icon)
                alertDialog.setPositiveButton("Ok") { dialog, which -> }
                alertDialog.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
                // Any exception while building or showing the dialog is ignored, for example one
                // from a Context that cannot host a dialog window.
                alertDialog.create().show()
            } catch (e: Exception) {
                // Error while showing dialog
            }
        }

        /**
         * Same layout as showDialog, but with a fixed title and message about the missing
         * connection.
         */
        inline fun showInternetDialog(context: Context) {
            try {
                val alertDialog: AlertDialog.Builder = AlertDialog.Builder(context)
                alertDialog.setMessage("Kindly enable your internet connection for getting Posts.")
                alertDialog.setTitle("No Internet !!!")
                alertDialog.setIcon(R.mipmap.app_icon)
                alertDialog.setPositiveButton("Ok") { dialog, which -> }
                alertDialog.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
                alertDialog.create().show()
            } catch (e: Exception) {
                // Error while showing dialog
            }
        }
    }
}
