/*
 * Adapters that forward a bound state, an empty-state message resource, an initial state and a
 * reload click handler to a LoadingView.
 */
package com.privalix.androidnativermg.binding

import androidx.databinding.BindingAdapter
import com.privalix.androidnativermg.view.loading.InitialState
import com.privalix.androidnativermg.view.loading.LoadingState
import com.privalix.androidnativermg.view.loading.LoadingView
import com.privalix.androidnativermg.view.loading.OnErrorAction

@BindingAdapter(
    requireAll = false,
    value = ["state", "loadingViewEmptyMessage"]
)
fun LoadingView.setState(
    stateValue: LoadingState?,
    messageResId: Int?
) {
    stateValue?.let {
        // Only a state that differs from currentState is shown, so rebinding the same state does
        // not show it again. A null state leaves the view as it is.
        if (stateValue != currentState) {
            showState(it)
        }
    }
    // Applied independently of the state, and skipped when null.
    messageResId?.let {
        setTextLoadingViewEmptyMessage(it)
    }
}
@BindingAdapter("initialState")
fun LoadingView.setInitialState(initialState: InitialState) {
    showInitialState(initialState)
}

@BindingAdapter("onReloadClick")
fun LoadingView.setReloadClickAction(
    errorAction: (OnErrorAction) -> Unit
) {
    setReloadClickErrorAction(errorAction)
}
