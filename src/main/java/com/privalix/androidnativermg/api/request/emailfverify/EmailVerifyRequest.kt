/*
 * Holds a web key and an email address as one request payload; with no @SerializedName, the JSON
 * keys follow the serializer's naming of the properties.
 */
package com.privalix.androidnativermg.api.request.emailfverify

data class EmailVerifyRequest (val webKey : String,val email : String)
