/*
 * Koin module that registers a single shared ReverseGeoCodingUseCase. It is built from the
 * application context's fused location client and a Geocoder, with the dispatcher provider
 * resolved by get().
 */
package com.privalix.androidnativermg.usecases

import android.location.Geocoder
import com.google.android.gms.location.LocationServices
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val reverseGeoCodingUseCase = module {
    single {
        val context = androidContext()
        val locationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        val geoCoder = Geocoder(context)
        ReverseGeoCodingUseCase(
            locationProviderClient,
            geoCoder,
            get()
        )
    }
}
