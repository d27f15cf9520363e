package com.privalix.androidnativermg.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

class NetworkMonitor constructor(
    private val connectivityManager: ConnectivityManager
): LiveData<NetworkState>() {
    /**
     * Set whenever connectivity drops so the next onAvailable posts CONNECTED, which resets it.
     */
    private var hasNetworkChanged = false

    private val netCallback = object: ConnectivityManager.NetworkCallback(){
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // if the connection was previously marked as missing or lost,
            // this callback means we're back online.
            // if it isnt then network was already available for the first time.
            if(hasNetworkChanged){
                hasNetworkChanged = false
                postValue(NetworkState.CONNECTED)
            }

            // check to see if one of our networks can reach the internet.
            else if(areNetworksCapableOfInternet()){
                postValue(NetworkState.CONNECTED_TYPE_CHANGED)
            }
        }

        // a network was lost, but another one may still be capable of internet activity.
        // if so, only the connection type changed.
        // otherwise the connection went down, so CONNECTION_LOST and hasNetworkChanged true.
        override fun onLost(network: Network) {
            if(areNetworksCapableOfInternet()){
                postValue(NetworkState.CONNECTED_TYPE_CHANGED)
            } else{
                hasNetworkChanged = true
                postValue(NetworkState.CONNECTION_LOST)
            }
        }

        override fun onUnavailable() {
            super.onUnavailable()
            if(areNetworksCapableOfInternet()){
                postValue(NetworkState.CONNECTED_TYPE_CHANGED)
            } else{
                hasNetworkChanged = true
                postValue(NetworkState.DISCONNECTED)
            }
        }
    }

    private fun areNetworksCapableOfInternet(): Boolean{
        // Any cellular or Wi-Fi network counts. A network whose capabilities are null does not
        // count.
        return connectivityManager.allNetworks.any{ network ->
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            networkCapabilities?.let {
                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            }?: false
        }
    }

    override fun onActive() {
        // The callback is registered only while observers are active. It is registered before the
        // initial check so a change during that check is still reported.
        connectivityManager.registerNetworkCallback(buildNetworkRequest(), netCallback)
        // Only the offline case is posted here. An online start is reported through onAvailable.
        checkInitialConnection()
        super.onActive()
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(netCallback)
    }

    /**
     * Only Wi-Fi and cellular networks reach the callback.
     */
    private fun buildNetworkRequest() =
        NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()

    private fun checkInitialConnection(){
        if(!areNetworksCapableOfInternet()){
            hasNetworkChanged = true
            postValue(NetworkState.DISCONNECTED)
        }
    }
}

// provides a single NetworkMonitor built from the system connectivity service
val networkModule: Module = module {
    // A single instance lets every observer share one callback registration.
    single {
        NetworkMonitor(androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    }
}
/**
 * objective: represent our applications connectivity state and then expose those state values as
 * live data objects. Observers subscribed to this liveData object get notified
 * every time the network state changes.
 */
