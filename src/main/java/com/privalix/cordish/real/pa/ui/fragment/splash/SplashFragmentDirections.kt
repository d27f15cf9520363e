/*
 * Builds the NavDirections that move from the splash screen to the web navigator screen, with a
 * Navigation value (BASE_URL by default) and an optional redirect URL. Callers use the companion
 * factory, which wraps both values in the data class. That class reports the graph action id and
 * packs the values into a Bundle under the keys navigation and redirectUrl, which the destination
 * must read by the same names.
 */
package com.privalix.cordish.real.pa.ui.fragment.splash

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.privalix.androidnativermg.event.Navigation
import com.privalix.cordish.real.pa.R
import java.io.Serializable

class SplashFragmentDirections private constructor() {
  data class ActionSplashFragmentToWebNavigatorFragment(
    public val navigation: Navigation = Navigation.BASE_URL,
    public val redirectUrl: String? = "null"
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_splashFragment_to_webNavigatorFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The Parcelable branch is checked first, then Serializable. A Navigation that is neither
        // adds no navigation key.
        if (Parcelable::class.java.isAssignableFrom(Navigation::class.java)) {
          result.putParcelable("navigation", this.navigation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Navigation::class.java)) {
          result.putSerializable("navigation", this.navigation as Serializable)
        }
        result.putString("redirectUrl", this.redirectUrl)
        return result
    }
  }

  public companion object {
    public fun actionSplashFragmentToWebNavigatorFragment(
      navigation: Navigation = Navigation.BASE_URL,
      redirectUrl: String? = "null"
    ): NavDirections = ActionSplashFragmentToWebNavigatorFragment(navigation, redirectUrl)
  }
}
