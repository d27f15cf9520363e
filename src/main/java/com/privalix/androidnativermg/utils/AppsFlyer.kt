/*
 * Receives AppsFlyer conversion callbacks. When conversion data arrives, it logs a Firebase
 * Analytics "appFlow" event that marks the launch as first or returning. The other callbacks do
 * nothing.
 */
package com.privalix.androidnativermg.utils

import android.content.Context
import android.os.Bundle
import com.appsflyer.AppsFlyerConversionListener
import com.google.firebase.analytics.FirebaseAnalytics

class AppsFlyer(private val context: Context) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        data?.let {
            val analyticBundle = Bundle()
            analyticBundle.putString("gaEventCategory", "app flow")
            analyticBundle.putString("gaEventAction", "launched application")
            // A missing key or a non-Boolean value makes this cast throw, because null cannot be
            // cast to the non-null Boolean.
            val isFirst = data["is_first_launch"] as Boolean
            analyticBundle.putString("event", if (isFirst) "first" else "returning")
            FirebaseAnalytics.getInstance(context.applicationContext).logEvent("appFlow", analyticBundle)
        }
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {}
    override fun onAttributionFailure(error: String?) {}
    override fun onConversionDataFail(error: String?) {}
}
