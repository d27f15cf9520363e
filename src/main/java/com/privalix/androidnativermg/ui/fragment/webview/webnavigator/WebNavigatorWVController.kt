/*
 * Decides how each URL requested in the game WebView is handled, with the first matching branch
 * winning. Bridge messages containing "airbridge" carry a JSON payload whose `type` selects an
 * action: analytics tracking, music toggling, storing a device GUID or opening a custom tab. Other
 * URL patterns change view model state such as `launchPending`, `sessionActive` and the
 * registration flag, or trigger navigation. A result of true means the URL was handled here; false
 * lets it continue.
 */
package com.privalix.androidnativermg.ui.fragment.webview.webnavigator

import android.content.Context
import android.os.Bundle
import android.webkit.WebView

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebController
import com.privalix.androidnativermg.utils.AppsFlyerEventTracker
import com.privalix.androidnativermg.utils.Utils
import com.privalix.androidnativermg.view.loading.OnErrorAction

import org.json.JSONObject

class WebNavigatorWVController(
    viewModel: BaseGameLauncherVM, context: Context
) : BaseWebController(viewModel, context)  {
       private val launcherVM: BaseGameLauncherVM = viewModel
       private val launcherContext: Context = context

       override fun handleUrl(view: WebView, url: String) : Boolean {
           if (url.contains("airbridge")) {
               // Everything after the first colon is parsed as JSON. For example,
               // `airbridge:{"type":"music-stop"}` yields `{"type":"music-stop"}`. A payload that
               // is not valid JSON makes the `JSONObject` constructor throw, and nothing here
               // catches it.
               val data = url.substringAfter(":")
               val jsonObject = JSONObject(data)
               // `optString` returns an empty string when `type` is missing, so unknown or absent
               // types do nothing but are still reported as handled.
               when (jsonObject.optString("type")) {
                   "ThreatMetrixGuid" -> {
                       launcherVM.appDataService.threatMetrixGuid = jsonObject.optString("guid")
                   }
                   "music-play" -> {
                       // Play and stop both call the same toggle, so each message flips the
                       // current music state rather than setting it.
                       launcherVM.toggleMusic()
                   }
                   "music-stop" -> {
                       launcherVM.toggleMusic()
                   }
                   "Registration_success" -> {
                       val afInAppEventType = "af_complete_registration"
                       AppsFlyerEventTracker.Builder(launcherContext).addParam("playerID",jsonObject.optString("playerId")).build().trackEvent(afInAppEventType)
                       //FaceBook Track
                       val facebookParams = Bundle()
                       facebookParams.putString("Registration Complete","Mobile App")
                       if (FacebookSdk.n()) {
                           AppEventsLogger.b(launcherContext).a.g("App_Registration_Complete", facebookParams)
                       }
                   }
                   "Deposit_success" -> {
                       val afInAppEventTypeDeposit = "af_deposit"
                       val afInAppEventTypeFirstTimeDeposit = "af_first_purchase"
                       // A per-user preference keyed by user id separates first deposits from
                       // later ones.
                       var isRegularPayer = true

                       val appsFlyerEventTracker = AppsFlyerEventTracker.Builder(launcherContext).addParam("af_deposit","true").addParam("playerID",jsonObject.optString("playerId")).addParam( "af_content_type","deposit").addParam("af_currency","$").addParam("af_revenue",jsonObject.optString("depositAmount")).build()
                       //FaceBook Track
                       val facebookParams = Bundle()
                       facebookParams.putString("CURRENCY","$")
                       facebookParams.putString("REVENUE",jsonObject.optString("depositAmount"))
                       launcherVM.appDataService.apply {
                           // A stored true means the user is a regular payer. A missing key means
                           // this is the first deposit, so true is written for next time and false
                           // is returned. For example, a first deposit sends `af_first_purchase`
                           // and a second sends `af_deposit`. A key stored as false stays false.
                           isRegularPayer = if (prefs.getBoolean(loginResponse?.userId, false)) {
                               true
                           } else if (!prefs.contains(loginResponse?.userId)) {
                               prefs.edit()
                                   .putBoolean(loginResponse?.userId, true)
                                   .apply()
                               false
                           } else
                               false
                       }
                       if (isRegularPayer) {
                           appsFlyerEventTracker.trackEvent(afInAppEventTypeDeposit)
                           if (FacebookSdk.n()) {
                               AppEventsLogger.b(launcherContext).a.g("Deposit", facebookParams)
                           }
                       }
                       else {
                           appsFlyerEventTracker.trackEvent(afInAppEventTypeFirstTimeDeposit)
                           //FaceBook Track
                           if (FacebookSdk.n()) {
                               AppEventsLogger.b(launcherContext).a.g("First_Deposit", facebookParams)
                           }
                       }
                   }
                   "openBrowser" -> {
                       // Opens the payload's `url` through custom-tab navigation instead of inside
                       // this WebView.
                       launcherVM.navigateTo(Navigation.CUSTOM_TAB, jsonObject.optString("url"))
                   }
               }
               return true
           }//if url contains airbridge
           else if (url.contains("logout")) {
               launcherVM.logout()
               // Logout happens in the view model, but false lets the logout URL itself continue
               // loading.
               return false
           } else if (!view.url.contains("playGame.do") && url.contains("playGame.do")) {
               launcherVM.appDataService.playGameUrl = url
               launcherVM.launchGame(object : IPlay {
                   override fun onPlay() {
                       launcherVM.launchPending = true
                       launcherVM.urlLiveData.value = url
                   }
               })
               return true
           } else if (url.contains("ga-closeGame") || url.contains("ga-closegame") || url.contains("main.do")) {
               launcherVM.errorHandler(OnErrorAction.Home)
               return true
           } else if (view.url.contains("playGame.do") && url == launcherVM.gameUrl) {
               launcherVM.errorHandler(OnErrorAction.Home)
                   return true
           }else if (Utils.isValidUrl(url)) {
               if (launcherVM is GeoComplyWebNavigatorVM) {
                   (launcherVM as GeoComplyWebNavigatorVM).stopGeoTimer()
               }

               if (url.contains("depositMoney.do")) {
                   launcherVM.navigateTo(Navigation.PURCHASES)
               }

               return false
           } else if (url.contains("registrationComplete.do")) {
               launcherVM.setRegistrationComplete(true)
               return false
           } else if (url.contains("duplicate-session.shtml")) {
               if (launcherVM is GeoComplyWebNavigatorVM)
                   (launcherVM as GeoComplyWebNavigatorVM).apply {
                       stopGeoTimer()
                       geoComplyInProgress = false
                   }

               launcherVM.apply {
                   sessionActive = false
                   launchPending = false
               }

               return false
           } else if (url.contains("welcome.shtml")) {
               launcherVM.navigateTo(Navigation.WELCOME)
               return false
           } else {
               // The base handler's own result is ignored, and the URL is always reported as
               // handled.
               super.handleUrl(view, url)
               return true
           }
       }
    }
