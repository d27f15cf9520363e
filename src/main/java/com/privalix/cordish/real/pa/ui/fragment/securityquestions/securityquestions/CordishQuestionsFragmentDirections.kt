/*
 * Builds the navigation action from the security-questions dialog to the web navigator screen,
 * carrying a Navigation value and an optional redirect URL. The outer constructor and the data
 * class are private, so in this file instances come only from the companion factory. Each returned
 * NavDirections reports the action id and builds a new Bundle from its two fields whenever
 * getArguments is called.
 */
package com.privalix.cordish.real.pa.ui.fragment.securityquestions.securityquestions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.privalix.androidnativermg.event.Navigation
import com.privalix.cordish.real.pa.R
import java.io.Serializable

public class CordishQuestionsFragmentDirections private constructor() {
  private data class ActionSecurityQuestionsDialogFragmentToWebNavigatorFragment(
    public val navigation: Navigation = Navigation.BASE_URL,
    public val redirectUrl: String? = "null",
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_securityQuestionsDialogFragment_to_webNavigatorFragment

    @SuppressWarnings("CheckResult")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // Navigation's type is checked at runtime for Parcelable first and then Serializable; if it
      // is neither, the "navigation" key is left out of the bundle.
      if (Parcelable::class.java.isAssignableFrom(Navigation::class.java)) {
        result.putParcelable("navigation", this.navigation as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Navigation::class.java)) {
        result.putSerializable("navigation", this.navigation as Serializable)
      }
      // redirectUrl is stored as it is, so a null argument becomes a null string entry under
      // "redirectUrl".
      result.putString("redirectUrl", this.redirectUrl)
      return result
    }
  }

  public companion object {
    /**
     * @param navigation has default value Navigation.BASE_URL
     * @param redirectUrl has default value "null"
     */
    public fun actionSecurityQuestionsDialogFragmentToWebNavigatorFragment(
      navigation: Navigation = Navigation.BASE_URL,
      redirectUrl: String? = "null",
    ): NavDirections = ActionSecurityQuestionsDialogFragmentToWebNavigatorFragment(navigation,
        redirectUrl)
  }
}
