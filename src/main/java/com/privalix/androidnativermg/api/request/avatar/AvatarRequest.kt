/*
 * A request body sending one boolean under the Gson key active.
 */
package com.privalix.androidnativermg.api.request.avatar

import com.google.gson.annotations.SerializedName

data class AvatarRequest (
	@SerializedName("active")							val active:Boolean
)
