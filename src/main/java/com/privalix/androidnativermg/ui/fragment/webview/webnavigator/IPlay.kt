/*
 * A one-method callback that runs a game launch when invoked.
 */
package com.privalix.androidnativermg.ui.fragment.webview.webnavigator

interface IPlay {
    fun onPlay()
}
