package com.privalix.androidnativermg.event.error

import com.privalix.modules.utils.event.base.LiveEvent

/** A wrong, expired or unsent two-factor token; the dialog shows the message. */
class LoginTokenErrorEvent(type: ErrorEventType) : ErrorEvent(message = type)

/** The security questions were not accepted; the screen shows the message. */
class SecurityQuestionsErrorEvent(type: ErrorEventType) : ErrorEvent(message = type)

class AccountSuspendedEvent : LiveEvent()

class RequestedNewTokenEvent : LiveEvent()
