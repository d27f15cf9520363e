/*
 * View model for the strong-authentication token dialog that adds nothing to AuthTokenVM and only
 * passes both services through.
 */
package com.privalix.cordish.real.pa.ui.dialog.strongauth

import com.privalix.androidnativermg.api.ApiService
import com.privalix.androidnativermg.service.ApplicationDataService
import com.privalix.androidnativermg.ui.dialog.authtoken.AuthTokenVM

class CordishAuthTokenVM(
    dataService: ApplicationDataService, apiService: ApiService
) : AuthTokenVM(dataService, apiService) {}
