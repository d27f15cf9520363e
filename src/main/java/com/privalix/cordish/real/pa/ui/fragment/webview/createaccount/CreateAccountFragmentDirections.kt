/*
 * Builds the navigation action that leads from the sign-up screen to the web navigator screen. The
 * outer constructor and the action class are both private, so the companion factory is the only
 * way to get an action, and callers see it only as NavDirections. Each action pairs a fixed action
 * id with a Bundle that holds the navigation value and the redirect URL.
 */
package com.privalix.cordish.real.pa.ui.fragment.webview.createaccount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.privalix.androidnativermg.event.Navigation
import com.privalix.cordish.real.pa.R
import java.io.Serializable

class CreateAccountFragmentDirections private constructor() {

  private data class ActionCreateAccountFragmentToWebNavigatorFragment(
    val navigation: Navigation = Navigation.BASE_URL,
    val redirectUrl: String? = "null"
  ) : NavDirections {

    override fun getActionId(): Int = R.id.action_createAccountFragment_to_webNavigatorFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Navigation is stored as a Parcelable when its class implements Parcelable, and otherwise
      // as a Serializable. If it implements neither, the "navigation" key is left out of the
      // Bundle.
      if (Parcelable::class.java.isAssignableFrom(Navigation::class.java)) {
        result.putParcelable("navigation", this.navigation as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Navigation::class.java)) {
        result.putSerializable("navigation", this.navigation as Serializable)
      }

      // redirectUrl is written even when it is null.
      result.putString("redirectUrl", this.redirectUrl)
      return result
    }
  }

  companion object {
    /**
     * Generated method
     *
     * @param navigation default value = com.privalix.androidnativermg.event.Navigation.BASE_URL
     * @param redirectUrl default value = "null"
     * @return [androidx.navigation.NavDirections]
     */
    fun actionCreateAccountFragmentToWebNavigatorFragment(
      navigation: Navigation = Navigation.BASE_URL,
      redirectUrl: String? = "null"
    ): NavDirections = ActionCreateAccountFragmentToWebNavigatorFragment(navigation, redirectUrl)
  }
}
