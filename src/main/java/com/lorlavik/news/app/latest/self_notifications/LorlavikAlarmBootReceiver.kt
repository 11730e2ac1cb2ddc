package com.lorlavik.news.app.latest.self_notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Broadcast receiver for the device boot broadcast.
 */
class LorlavikAlarmBootReceiver : BroadcastReceiver() {

    /**
     * Only the boot-completed action is checked. Any other action delivered here is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {

        if (intent.action == "android.intent.action.BOOT_COMPLETED") {

            // Nothing is done after a reboot yet

        }

    }

}
