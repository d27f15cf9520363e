/*
 * A trampoline activity that turns the incoming URI into a path string, hands it to the activity
 * class chosen by the subclass, and finishes. A launch without data, or with an empty path after
 * the scheme, finishes with nothing started.
 */
package com.privalix.androidnativermg.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseDeepLinkActivity : AppCompatActivity() {

    abstract fun getActivityClass(): Class<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let {
            handleDeepLink(it)
        } ?:finish()
    }

    open fun handleDeepLink(deepLink: Uri) {
        var gameLaunch = if(deepLink.query.isNullOrEmpty()) {
            deepLink.toString().substringAfter("//")
        } else {
            deepLink.toString().substringAfter("//").substringBefore("?")
        }
        if (gameLaunch.isEmpty()) {
            finish()
            return
        } else {
            if (gameLaunch.contains("game")) {
                gameLaunch = gameLaunch.substringAfter("game") + "/"
                gameLaunch += "playGame.do"
                gameLaunch += "?launch=real"
            }
        }

        val intent = Intent(this, getActivityClass())
        // SINGLE_TOP hands the intent to onNewIntent when the target is already on top, and
        // REORDER_TO_FRONT reuses an existing instance instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // The receiver reads the path under DEEP_LINK_ARG, as BaseNavigationActivity does.
        intent.putExtra(DEEP_LINK_ARG, gameLaunch)
        startActivity(intent)
        finish()
    }

    companion object {
        const val DEEP_LINK_ARG = "deep_link_arg"
    }

}
