/*
 * Abstracts Android release checks so callers can query device API levels.
 */
package com.privalix.androidnativermg.utils.buildversion

interface BuildVersionProvider {
	
	fun isMarshmallowAndAbove(): Boolean
	
	fun isAndroid10AndAbove(): Boolean
	
	fun isAndroid11AndAbove(): Boolean
}
