/*
 * Gson maps the JSON keys sessionId and userId onto these two integer fields.
 */
package com.privalix.androidnativermg.api.response.betfair.session

import com.google.gson.annotations.SerializedName

data class UserSessionResponse(

	@field:SerializedName("sessionId")
	var sessionId: Int,

	@field:SerializedName("userId")
	var userId: Int
)
