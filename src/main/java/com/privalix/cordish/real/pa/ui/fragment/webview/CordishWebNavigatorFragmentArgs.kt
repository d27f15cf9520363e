/*
 * Holds the two arguments of the web navigator screen and converts them to and from a Bundle under
 * the keys "navigation" and "redirectUrl". An absent key falls back to the constructor default:
 * Navigation.BASE_URL, or the literal string "null" rather than a null reference.
 */
package com.privalix.cordish.real.pa.ui.fragment.webview

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.privalix.androidnativermg.event.Navigation

import java.io.Serializable

data class CordishWebNavigatorFragmentArgs(
    val navigation: Navigation = Navigation.BASE_URL,
    val redirectUrl: String? = "null"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Navigation is stored as Parcelable if its class implements that, otherwise as
        // Serializable; if neither applies, no navigation entry is written and fromBundle later
        // falls back to BASE_URL.
        if (Parcelable::class.java.isAssignableFrom(Navigation::class.java)) {
            result.putParcelable("navigation", this.navigation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Navigation::class.java)) {
            result.putSerializable("navigation", this.navigation as Serializable)
        }
        result.putString("redirectUrl", this.redirectUrl)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CordishWebNavigatorFragmentArgs {
            // Setting this class loader lets the Bundle load the stored Navigation object's class
            // when reading it back.
            bundle.classLoader = CordishWebNavigatorFragmentArgs::class.java.classLoader
            val __navigation : Navigation
            if (bundle.containsKey("navigation")) {
                if (Parcelable::class.java.isAssignableFrom(Navigation::class.java) || Serializable::class.java.isAssignableFrom(Navigation::class.java)) {
                    // A key that is present but holds null is rejected, because navigation must
                    // not be null.
                    __navigation = bundle.get("navigation") as Navigation? ?:
                    throw IllegalArgumentException("Argument \"navigation\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(Navigation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __navigation = Navigation.BASE_URL
            }
            val __redirectUrl : String?
            if (bundle.containsKey("redirectUrl")) {
                // A present key keeps its stored value even when that value is null, unlike an
                // absent key.
                __redirectUrl = bundle.getString("redirectUrl")
            } else {
                __redirectUrl = "null"
            }
            return CordishWebNavigatorFragmentArgs(__navigation, __redirectUrl)
        }
    }
}
