/*
 * Shows the reality-check dialog and turns its view model's button events into listener calls. The
 * view model publishes a NavigationEvent per button; the subscription set up in onViewCreated maps
 * HISTORY, CONTINUE and LOGOUT to the matching IRealityCheck method and then dismisses the dialog.
 */
package com.privalix.androidnativermg.ui.dialog.realitycheck

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.databinding.FragmentDialogRealityCheckBinding
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.ui.dialog.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The framework recreates it after a rotation or process restore without the listener; its buttons
 * then only close it.
 */
open class RealityCheckAppDialogFragment(private val iRealityCheck: IRealityCheck? = null)
    : BaseDialogFragment<FragmentDialogRealityCheckBinding, RealityCheckVM>() {

    override val layoutId = R.layout.fragment_dialog_reality_check
    override val viewModel: RealityCheckVM by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate because DialogFragment reads the style when it builds its dialog,
        // which happens after onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setTitle(R.string.reality_check)
        // Back presses and outside taps no longer close it; it closes when a NavigationEvent
        // arrives.
        isCancelable = false

        subscribe(NavigationEvent::class, Observer<NavigationEvent> {
            when (it.navigation) {
                Navigation.HISTORY -> iRealityCheck?.onHistoryClicked()
                Navigation.CONTINUE -> iRealityCheck?.onContinueClicked()
                Navigation.LOGOUT -> iRealityCheck?.onLogoutClicked()
                else -> { }
            }
            // Runs for every NavigationEvent, including values other than the three handled above.
            dismiss()
        })
    }
}
