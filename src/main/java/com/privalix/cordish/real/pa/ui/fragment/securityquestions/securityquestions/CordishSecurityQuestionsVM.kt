/*
 * Adapts the shared SecurityQuestionsVM to Pushwoosh by passing the same data and API services to
 * the base class and sending the player id from the registerMessaging hook to
 * registerForPushWooshNotifications.
 */
package com.privalix.cordish.real.pa.ui.fragment.securityquestions.securityquestions

import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.ui.fragment.securityquestions.SecurityQuestionsVM
import com.privalix.modules.pushwoosh.utils.registerForPushWooshNotifications

class CordishSecurityQuestionsVM(
    dataService: ApplicationDataService,
    apiService: ApiService
) : SecurityQuestionsVM(dataService, apiService) {

    override fun registerMessaging(playerId: String) {
        registerForPushWooshNotifications(playerId)
    }
}
