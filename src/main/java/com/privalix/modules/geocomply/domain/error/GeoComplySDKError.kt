/*
 * Enumerates four categories of client library failure, NONE included.
 */
package com.privalix.modules.geocomply.domain.error

enum class GeoComplySDKError {
    NONE,
    REQUEST_CANCELED,
    NETWORK_CONNECTION,
    LICENSE_EXPIRED
}
