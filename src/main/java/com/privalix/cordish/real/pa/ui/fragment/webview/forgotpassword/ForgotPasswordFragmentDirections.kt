/*
 * Builds the NavDirections for the one action from the forgot-password screen to the web
 * navigator. The class cannot be instantiated; callers use the companion factory, which wraps both
 * arguments in a private data class. That class supplies the action id and packs the arguments
 * into a Bundle under the keys "navigation" and "redirectUrl".
 */
package com.privalix.cordish.real.pa.ui.fragment.webview.forgotpassword

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.privalix.androidnativermg.event.Navigation
import com.privalix.cordish.real.pa.R
import java.io.Serializable

class ForgotPasswordFragmentDirections private constructor() {
  private data class ActionForgotPasswordFragmentToWebNavigatorFragment(
    val navigation: Navigation = Navigation.BASE_URL,
    val redirectUrl: String? = "null"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_forgotPasswordFragment_to_webNavigatorFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Navigation is stored as Parcelable if its class implements Parcelable, otherwise as
        // Serializable; if it is neither, the "navigation" key is left out.
        if (Parcelable::class.java.isAssignableFrom(Navigation::class.java)) {
          result.putParcelable("navigation", this.navigation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Navigation::class.java)) {
          result.putSerializable("navigation", this.navigation as Serializable)
        }
        // Written even when null, so the receiver always finds the key.
        result.putString("redirectUrl", this.redirectUrl)
        return result
    }
  }

  companion object {
    fun actionForgotPasswordFragmentToWebNavigatorFragment(
      navigation: Navigation = Navigation.BASE_URL,
      redirectUrl: String? = "null"
    ): NavDirections =
        ActionForgotPasswordFragmentToWebNavigatorFragment(navigation, redirectUrl)
  }
}
