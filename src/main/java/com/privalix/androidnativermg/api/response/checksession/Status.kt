package com.privalix.androidnativermg.api.response.checksession

/** Whether checksession.do found a logged-in session. */
enum class Status {
    LOGGED_IN,
    NOT_LOGGED_IN
}
