/*
 * Holds the deep link read once from the data service at construction, and on showNextScreen
 * publishes a BASE_URL navigation event for the splash fragment to route.
 */
package com.privalix.androidnativermg.ui.fragment.splash

import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel

open class SplashVM(dataService: ApplicationDataService) : BaseViewModel() {
    
    val deepLink = dataService.getDeepLink()
    
    open fun showNextScreen() {
        publish(NavigationEvent(Navigation.BASE_URL))
    }
}
