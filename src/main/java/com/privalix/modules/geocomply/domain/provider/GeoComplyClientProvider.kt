/*
 * Builds geolocation clients from an Android Context.
 */
package com.privalix.modules.geocomply.domain.provider

import android.content.Context
import com.geocomply.client.DependenciesNotFoundException
import com.geocomply.client.GeoComplyClient
import com.geocomply.client.PermissionNotGrantedException
import com.geocomply.client.u268

class GeoComplyClientProvider(private val context: Context) {

    /**
     * A new GeoComplyClient is constructed on every read and never cached; the read can throw any
     * of the declared exceptions, which callers must handle.
     */
    val geoComplyClient: GeoComplyClient
        @Throws(DependenciesNotFoundException::class, PermissionNotGrantedException::class, u268::class)
        get() = GeoComplyClient(context)
}
