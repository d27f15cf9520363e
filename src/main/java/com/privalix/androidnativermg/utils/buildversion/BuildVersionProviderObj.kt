/*
 * Answers each release check by comparing the running device's SDK_INT against the matching
 * platform version code.
 */
package com.privalix.androidnativermg.utils.buildversion

import android.os.Build

object BuildVersionProviderObj : BuildVersionProvider {
	
	/**
	 * Example: a device on API level 26 gets true here but false from the Android 11 check.
	 */
	override fun isMarshmallowAndAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
	
	override fun isAndroid10AndAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
	
	override fun isAndroid11AndAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
