/*
 * Carries an error's title, message and optional numeric code as a live event. Each constructor
 * defaults the title to "Error", and the ErrorEventMessage constructors resolve its resource id
 * through the app instance.
 */
package com.privalix.androidnativermg.event.error

import com.privalix.androidnativermg.BaseApp
import com.privalix.modules.utils.event.base.LiveEvent

open class ErrorEvent : LiveEvent {
  val title: String
  val message: String
  /**
   * Stays null unless a constructor taking a code sets it.
   */
  var code: Int? = null

  constructor(title: String? = null, message: String) {
    this.title = title ?: "Error"
    this.message = message
  }

  constructor(title: String? = null, message: ErrorEventMessage) {
    this.title = title ?: "Error"
    this.message = BaseApp.instance.getString(message.resId)
  }

  constructor(title: String? = null, message: ErrorEventMessage, code: Int? = null) {
    this.title = title ?: "Error"
    this.message = BaseApp.instance.getString(message.resId)
    this.code = code
  }

  constructor(title: String? = null, message: String, code: Int? = null) {
    this.title = title ?: "Error"
    this.message = message
    this.code = code
  }
}
