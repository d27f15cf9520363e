/*
 * Login-bonus XML model that TikXml fills through LoginBonus$$TypeAdapter, which reads
 * consecutiveDaysLogin as an Int.
 */
package com.privalix.androidnativermg.api.response.login

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml
class LoginBonus {
    @PropertyElement(name = "consecutiveDaysLogin")
    var consecutiveDaysLogin: Int? = null
    var bonusHistory: MutableList<BonusHistoryDay>? = null
}
