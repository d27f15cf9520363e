/*
 * Closed set of errors handed to the listener; because the class is sealed, a when over it can be
 * exhaustive without an else branch.
 */
package com.privalix.modules.geocomply.domain.error

sealed class GeoComplyError {

    /**
     * Carries an Int rather than text; the fallback use case puts a string resource id here.
     */
    class GeoComplyClientError(val message: Int) : GeoComplyError()

    class GeoLocationFailed(val message: String? = null) : GeoComplyError()

    class ApiGenericError(val message: String? = null) : GeoComplyError()

    class GeoDefaultError(val message: String? = null) : GeoComplyError()

    object NoInternetError : GeoComplyError()

    object GeoLocationConnectivity : GeoComplyError()
}
