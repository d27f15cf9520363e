/*
 * Single-field request body sending an already hashed password under the JSON key hashedPass.
 */
package com.privalix.androidnativermg.api.request.newloginapi

import com.google.gson.annotations.SerializedName

data class LoginHashedAuthRequestNew(@SerializedName("hashedPass") val hashedPass : String)
