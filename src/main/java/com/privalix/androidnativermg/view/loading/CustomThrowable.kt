package com.privalix.androidnativermg.view.loading

import androidx.annotation.StringRes
import com.privalix.androidnativermg.R

/**
 * An error message and the retry button's text, both string resources.
 */
interface CustomThrowableMessage {
    var errorMsg: Int
    var btnActionTxt: Int?
}

enum class CustomThrowableType(
    override var errorMsg: Int,
    override var btnActionTxt: Int? = null
) : CustomThrowableMessage {
    ERROR_LOCATION_RETRY(R.string.error_location_retry, R.string.reload),
    ERROR_NO_INTERNET(R.string.error_no_internet),
    ERROR_GEO_LOCATION_CONNECTIVITY(R.string.geocomply_error_connectivity),
    ERROR_GEO_LOCATION_FAILED(R.string.geocomply_error_geolocation_failed),
    ERROR_GEO_DEFAULT(R.string.geocomply_error_default)
}

/**
 * An error that LoadingView shows with its own text instead of the default one.
 */
class CustomThrowable(
    @StringRes val errorMsg: Int,
    @StringRes val btnActionTxt: Int? = null
) : Throwable() {
    constructor(message: CustomThrowableMessage) : this(message.errorMsg, message.btnActionTxt)
}
