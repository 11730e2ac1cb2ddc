/*
 * Confirmation screen for leaving the app. The exit card finishes this activity and every activity
 * below it in the same task. The "no" card and the back key only finish this screen, which returns
 * to whatever opened it.
 */
package com.lorlavik.news.app.latest.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.lorlavik.news.app.latest.R

class ExitActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)

        initViews()

    }

    private fun initViews() {

        findViewById<CardView>(R.id.exitBtn).setOnClickListener(this)
        findViewById<CardView>(R.id.noBtn).setOnClickListener(this)

    }


    override fun onClick(v: View?) {

        // v is nullable, so a null view matches no branch and the click does nothing.
        when (v?.id) {


            R.id.exitBtn -> {
                finish()
                finishAffinity()
            }
            R.id.noBtn -> {
                moveToMain()
            }

        }

    }


    private fun moveToMain() {
        finish()
    }

    override fun onBackPressed() {
        moveToMain()
    }
}
