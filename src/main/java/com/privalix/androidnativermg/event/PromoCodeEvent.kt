/*
 * A LiveEvent carrying an optional bonus code, which is null by default.
 */
package com.privalix.androidnativermg.event

import com.privalix.modules.utils.event.base.LiveEvent

class PromoCodeEvent(
    val bonusCode: String? = null
): LiveEvent()
