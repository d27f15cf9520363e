/*
 * A LiveEvent naming a navigation destination with an optional string payload. Two events are
 * equal only when both destination and payload match.
 */
package com.privalix.androidnativermg.event

import com.privalix.modules.utils.event.base.LiveEvent

class NavigationEvent(
    val navigation: Navigation,
    var data: String? = null
) : LiveEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NavigationEvent

        if (navigation != other.navigation) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Equal destination and payload always give equal hashes, matching equals; a null payload
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = navigation.hashCode() xor 7
        result = result xor (data?.hashCode() ?: 0)
        return result
    }
}
