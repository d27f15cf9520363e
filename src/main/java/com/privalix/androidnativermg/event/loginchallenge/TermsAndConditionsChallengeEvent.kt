/*
 * Live event with a terms challenge's reference, version and text, which is empty by default.
 */
package com.privalix.androidnativermg.event.loginchallenge

import com.privalix.modules.utils.event.base.LiveEvent

class TermsAndConditionsChallengeEvent(
  val reference: String,
  val version: Int,
  val text: String = ""
) : LiveEvent()
