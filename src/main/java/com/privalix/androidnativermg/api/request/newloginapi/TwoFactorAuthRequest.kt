/*
 * The token here may be null; by default Gson leaves null fields out, so a null token drops the
 * token key.
 */
package com.privalix.androidnativermg.api.request.newloginapi

import com.google.gson.annotations.SerializedName

data class TwoFactorAuthRequest(@SerializedName("token") val token : String?)
