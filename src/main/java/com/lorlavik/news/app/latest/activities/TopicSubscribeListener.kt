/*
 * Logs the outcome of the push topic subscription started in SplashActivity: the task's exception
 * on failure, or a success line, both under FcmLogger.
 */
package com.lorlavik.news.app.latest.activities

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

object TopicSubscribeListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) {
            val msg = "Subscribe Failed ${task.exception}"
            Log.d("FcmLogger:", msg)
        } else {
            Log.d("FcmLogger:", "Subscribe Success")

        }
    }
}
