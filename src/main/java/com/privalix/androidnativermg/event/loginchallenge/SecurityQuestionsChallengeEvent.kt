/*
 * Live event carrying a challenge reference and two security questions, each as an id and text.
 */
package com.privalix.androidnativermg.event.loginchallenge

import com.privalix.modules.utils.event.base.LiveEvent

class SecurityQuestionsChallengeEvent(
  val reference: String,
  val questionFirstId: Int,
  val questionFirstText: String,
  val questionSecondId: Int,
  val questionSecondText: String
) : LiveEvent()
