package com.privalix.androidnativermg.api.response.login

/** One day of a login bonus's history. */
class BonusHistoryDay {
    var amount: String? = null
    var numberOfDays: String? = null
}
