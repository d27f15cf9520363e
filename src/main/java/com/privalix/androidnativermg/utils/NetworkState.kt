package com.privalix.androidnativermg.utils

/**
 * CONNECTED_TYPE_CHANGED is also posted on a first connection and after a loss that leaves a
 * usable network.
 */
enum class NetworkState{
    CONNECTED, CONNECTED_TYPE_CHANGED, DISCONNECTED, CONNECTION_LOST
}
// this describes connectivity status within the entire app. This is the state.
// connected and now reconnected but with diff network, disconnected, connection lost.
