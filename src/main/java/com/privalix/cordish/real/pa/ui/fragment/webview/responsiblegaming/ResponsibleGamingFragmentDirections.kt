/*
 * Builds the navigation action from the responsible-gaming screen to the web navigator screen and
 * packs its arguments into a Bundle. The action class is private, so callers create it through the
 * companion factory, whose defaults match the data class's.
 */
package com.privalix.cordish.real.pa.ui.fragment.webview.responsiblegaming

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.privalix.androidnativermg.event.Navigation
import com.privalix.cordish.real.pa.R
import java.io.Serializable

class ResponsibleGamingFragmentDirections private constructor() {
    private data class ActionResponsibleGamingFragmentToWebNavigatorFragment(
        val navigation: Navigation = Navigation.BASE_URL,
        val redirectUrl: String? = "null"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_responsibleGamingFragment_to_webNavigatorFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Navigation is stored as a Parcelable or a Serializable depending on which interface
            // its class implements at runtime. If it implements neither, the key is left out of
            // the bundle.
            if (Parcelable::class.java.isAssignableFrom(Navigation::class.java)) {
                result.putParcelable("navigation", this.navigation as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Navigation::class.java)) {
                result.putSerializable("navigation", this.navigation as Serializable)
            }
            // redirectUrl is written even when it is null, so this key is always present.
            result.putString("redirectUrl", this.redirectUrl)
            return result
        }
    }

    companion object {
        fun actionResponsibleGamingFragmentToWebNavigatorFragment(
            navigation: Navigation = Navigation.BASE_URL,
            redirectUrl: String? = "null"
        ): NavDirections = ActionResponsibleGamingFragmentToWebNavigatorFragment(navigation, redirectUrl)
    }
}
