package com.privalix.androidnativermg.view.loading

import java.io.Serializable

/**
 * What a LoadingView shows. Serializable, as LoadingView saves the current state with the view.
 */
sealed class LoadingState : Serializable

object Loading : LoadingState()

object Empty : LoadingState()

/**
 * The throwable gives the message (a CustomThrowable its own string and button text); errorAction
 * is handed to the retry callback.
 */
data class Error(
    val throwable: Throwable,
    val errorAction: OnErrorAction = OnErrorAction.Home
) : LoadingState()

/**
 * The state a LoadingView shows before any state is bound.
 */
enum class InitialState {
    Normal, Loading, Empty
}
