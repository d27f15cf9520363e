package com.privalix.androidnativermg.utils.location

import android.location.Geocoder
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val locationModule = module {
    single { Geocoder(androidContext()) }
    single { LocationServices.getFusedLocationProviderClient(androidContext()) }
    single { LocationServices.getSettingsClient(androidContext()) }
    // LocationTrack gets the same singleton location client, geocoder and settings client as every
    // other injection point.
    single { LocationTrack(get<FusedLocationProviderClient>(), get<Geocoder>(), get<SettingsClient>()) }
}
