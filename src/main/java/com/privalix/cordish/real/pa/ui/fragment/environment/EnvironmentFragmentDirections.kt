/*
 * Builds the action from the environment dialog to the web navigator and packs its two arguments
 * into a Bundle under the keys "navigation" and "redirectUrl".
 */
package com.privalix.cordish.real.pa.ui.fragment.environment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.privalix.androidnativermg.event.Navigation
import com.privalix.cordish.real.pa.R
import java.io.Serializable

public class EnvironmentFragmentDirections private constructor() {
  private data class ActionEnvironmentDialogFragmentToWebNavigatorFragment(
    public val navigation: Navigation = Navigation.BASE_URL,
    public val redirectUrl: String? = "null"
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_environmentDialogFragment_to_webNavigatorFragment

    /**
     * Navigation is stored as a Parcelable if its class implements that, otherwise as a
     * Serializable, and the key is left out if it implements neither.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Navigation::class.java)) {
          result.putParcelable("navigation", this.navigation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Navigation::class.java)) {
          result.putSerializable("navigation", this.navigation as Serializable)
        }
        // With the default value this stores the four-letter string "null", not a null reference.
        result.putString("redirectUrl", this.redirectUrl)
        return result
      }
  }

  public companion object {
    /**
     * Exposes the private data class only as NavDirections, and equal arguments give equal
     * actions.
     */
    public fun actionEnvironmentDialogFragmentToWebNavigatorFragment(navigation: Navigation
        = Navigation.BASE_URL, redirectUrl: String? = "null"): NavDirections =
        ActionEnvironmentDialogFragmentToWebNavigatorFragment(navigation, redirectUrl)
  }
}
