/*
 * Drives game launching for the web navigator. `launchGame` either runs a caller-supplied `IPlay`
 * immediately or reloads the game URL stored in `dataService`, using `launchPending` to decide
 * between the two.
 */
package com.privalix.androidnativermg.ui.fragment.webview.webnavigator

import androidx.lifecycle.MutableLiveData
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.view.loading.OnErrorAction

open class NonGeoComplyWebNavigatorVM protected constructor() : BaseGameLauncherVM(null, null, null, null) {

    override val gameUrl : String
            get() = TODO("Not yet implemented")

    // Clears the pending launch before handing the action to the reload handler
    private val onReloadClicked: (OnErrorAction) -> Unit = {
        launchPending = false
        reloadHandler(it)
    }

    override fun loadBaseUrl() {
        // Always passes `Navigation.BASE_URL` with a null argument and `true`.
        handleNavigation(Navigation.BASE_URL, null, true)
    }

    /**
     * If nothing is pending and a callback exists, the callback decides what to load. Otherwise
     * the stored play URL is reloaded, and a null or empty URL is silently ignored.
     */
    override fun launchGame(launchGame : IPlay?) {

        if (!launchPending && launchGame != null) {
            launchGame.onPlay()
        } else {
            if (dataService.playGameUrl.isNullOrEmpty())
                return

            // Only URLs containing "playGame" mark a launch as pending, so other stored URLs can
            // be reloaded repeatedly without blocking later callbacks.
            if (dataService.playGameUrl!!.contains("playGame")) {
                launchPending = true
            }
            urlLiveData.value = dataService.playGameUrl
        }
    }

    override val errorHandler: (OnErrorAction) -> Unit
        get() = TODO("Not yet implemented")

    override val urlLiveData: MutableLiveData<String>
        get() = TODO("Not yet implemented")
}
