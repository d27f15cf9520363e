package com.privalix.androidnativermg.api.response.login.newloginapi

/** The outcome of a step of the new login API. */
enum class Status {
    SUCCESS,
    FAILURE,
    OUTSTANDING_CHALLENGE
}
