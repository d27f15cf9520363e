package com.privalix.androidnativermg.utils

/**
 * Makes a random username for one way of logging in.
 */
interface LoginOptionInterface {
    fun randomUsername(): String
}
