/*
 * Builds the NavDirections that move from the responsible gaming screen to the web navigator
 * screen, carrying a Navigation value and an optional redirect URL. The companion factory is the
 * entry point and wraps both arguments in the data class. getActionId returns the navigation graph
 * action. getArguments packs the values into a Bundle under the keys navigation and redirectUrl,
 * which the destination reads back by the same names.
 */
package com.privalix.cordish.real.pa.ui.fragment.responsiblegambling

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.privalix.androidnativermg.event.Navigation
import com.privalix.cordish.real.pa.R
import java.io.Serializable

class ResponsibleGamblingFragmentDirections private constructor() {
  data class ActionResponsibleGamingFragmentToWebNavigatorFragment(
    public val navigation: Navigation = Navigation.BASE_URL,
    public val redirectUrl: String? = "null"
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_responsibleGamingFragment_to_webNavigatorFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Navigation is stored as a Parcelable if it implements that interface, otherwise as a
        // Serializable. If it is neither, the navigation key is left out of the Bundle.
        if (Parcelable::class.java.isAssignableFrom(Navigation::class.java)) {
          result.putParcelable("navigation", this.navigation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Navigation::class.java)) {
          result.putSerializable("navigation", this.navigation as Serializable)
        }
        // redirectUrl is written whether or not it is null.
        result.putString("redirectUrl", this.redirectUrl)
        return result
      }
  }

  public companion object {
    public fun actionResponsibleGamingFragmentToWebNavigatorFragment(
      navigation: Navigation = Navigation.BASE_URL,
      redirectUrl: String? = "null"
    ): NavDirections =
        ActionResponsibleGamingFragmentToWebNavigatorFragment(navigation, redirectUrl)
  }
}
