/*
 * A request body with currentPassword and newPassword keys; both fields are var, so they can be
 * changed.
 */
package com.privalix.androidnativermg.api.request.changepassword

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest (
	@SerializedName("currentPassword")					var currentPassword:String,
	@SerializedName("newPassword")						var newPassword:String
)
