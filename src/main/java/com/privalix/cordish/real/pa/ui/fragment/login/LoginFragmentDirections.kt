/*
 * Builds the NavDirections values that the login fragment passes to navigate(). Each companion
 * function returns either a private data class that packs its values into a Bundle or an
 * ActionOnlyNavDirections that carries only an action id. The private constructor leaves the
 * companion functions as the only way to get these objects. The key strings used in getArguments
 * are the names under which each destination receives its values.
 */
package com.privalix.cordish.real.pa.ui.fragment.login

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.privalix.androidnativermg.event.Navigation
import com.privalix.cordish.real.pa.R

import java.io.Serializable

class LoginFragmentDirections private constructor() {
  private data class ActionLoginFragmentToSecurityQuestionsDialogFragment(
    val securityQuestionFirst: String,
    val securityQuestionSecond: String,
    val jsessionid: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_loginFragment_to_securityQuestionsDialogFragment

    /**
     * "jsessionid" keeps its field name as the key, while the two question keys are snake_case.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("security_question_first", this.securityQuestionFirst)
      result.putString("security_question_second", this.securityQuestionSecond)
      result.putString("jsessionid", this.jsessionid)
      return result
    }
  }

  private data class ActionLoginFragmentToWebNavigatorFragment(
    val navigation: Navigation = Navigation.BASE_URL,
    val redirectUrl: String? = "null"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_loginFragment_to_webNavigatorFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check happens at runtime: Parcelable is tested first, then Serializable. If Navigation
      // implements neither, no navigation entry is written to the bundle.
      if (Parcelable::class.java.isAssignableFrom(Navigation::class.java)) {
        result.putParcelable("navigation", this.navigation as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Navigation::class.java)) {
        result.putSerializable("navigation", this.navigation as Serializable)
      }
      // putString accepts null, so a null redirectUrl is stored as a null entry instead of being
      // skipped.
      result.putString("redirectUrl", this.redirectUrl)
      return result
    }
  }

  companion object {
    fun actionLoginFragmentToSecurityQuestionsDialogFragment(
      securityQuestionFirst: String,
      securityQuestionSecond: String,
      jsessionid: String
    ): NavDirections =
        ActionLoginFragmentToSecurityQuestionsDialogFragment(securityQuestionFirst,
        securityQuestionSecond, jsessionid)

    /**
     * Called with no arguments, this targets Navigation.BASE_URL. LoginFragment passes
     * Navigation.LOGIN and leaves redirectUrl at its default.
     */
    fun actionLoginFragmentToWebNavigatorFragment(navigation: Navigation = Navigation.BASE_URL,
    redirectUrl: String? = "null"): NavDirections =
        ActionLoginFragmentToWebNavigatorFragment(navigation, redirectUrl)

    /**
     * These directions take no arguments and wrap only their action id.
     */
    fun actionLoginFragmentToForgotPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_forgotPasswordFragment)

    fun actionLoginFragmentToCreateAccountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_createAccountFragment)

    fun actionLoginFragmentToResponsibleGamingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_responsibleGamingFragment)
  }
}
