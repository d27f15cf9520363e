/*
 * The result of Utils.compareAppVersion: whether an update is mandatory, optional or not needed.
 */
package com.privalix.androidnativermg.utils

enum class VersionUpdate {
    REQUIRED, OPTIONAL, NOT_NEEDED
}
