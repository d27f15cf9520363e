/*
 * Builds the NavDirections for the action from forgot-password to the web navigator. The
 * navigation value and the redirect URL are packed into a Bundle under the keys "navigation" and
 * "redirectUrl". The defaults are BASE_URL and the string "null".
 */
package com.privalix.androidnativermg.ui.fragment.webview.forgotpassword

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.event.Navigation
import java.io.Serializable

class ForgotPasswordFragmentDirections private constructor() {
  data class ActionForgotPasswordFragmentToWebNavigatorFragment(
    val navigation: Navigation = Navigation.BASE_URL,
    val redirectUrl: String? = "null"
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_forgotPasswordFragment_to_webNavigatorFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable. If Navigation is neither, no "navigation" key
        // is written.
        if (Parcelable::class.java.isAssignableFrom(Navigation::class.java)) {
          result.putParcelable("navigation", this.navigation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Navigation::class.java)) {
          result.putSerializable("navigation", this.navigation as Serializable)
        }
        // A null redirectUrl is stored as a null string value under the key.
        result.putString("redirectUrl", this.redirectUrl)
        return result
      }
  }

  companion object
}
