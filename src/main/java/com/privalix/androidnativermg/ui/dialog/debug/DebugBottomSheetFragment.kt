/*
 * Shows a debug bottom sheet that starts collapsed at a fixed peek height and can be dragged to
 * half or full height. The dialog comes from the base class, is filled with a freshly inflated
 * layout, and its sheet behaviour is then tuned. The view model's dismiss action reaches the sheet
 * as a published NavigationEvent, which this fragment turns into dismiss().
 */
package com.privalix.androidnativermg.ui.dialog.debug

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.databinding.FragmentBottomsheetDebugBinding
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.ui.dialog.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.android.ext.android.inject

class DebugBottomSheetFragment :
    BaseBottomSheetFragment<FragmentBottomsheetDebugBinding, DebugBottomSheetVM>() {

    // region local
    override val layoutId = R.layout.fragment_bottomsheet_debug
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    // endregion

    // region koin dependencies
    override val viewModel: DebugBottomSheetVM by inject()
    // endregion

    // region ui logic
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base class must return a BottomSheetDialog, or this cast throws.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        val contentView: View = View.inflate(context, layoutId, null)

        dialog.setContentView(contentView)
        // This must run after setContentView, because only then does contentView have the sheet
        // container as its parent.
        bottomSheetBehaviorConfig(contentView)

        // DebugBottomSheetVM.onDismissClicked publishes Navigation.CLOSE, which lands here.
        subscribe(NavigationEvent::class) { dismiss(it.navigation) }

        return dialog
    }

    private fun dismiss(navigation: Navigation) {
        when (navigation) {
            // Only CLOSE closes the sheet, and every other navigation value is ignored.
            Navigation.CLOSE -> dismiss()
            else -> {}
        }
    }

    private fun bottomSheetBehaviorConfig(contentView: View) {
        val parent = contentView.parent as View

        bottomSheetBehavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior.peekHeight = PEEK_HEIGHT
        // With fit-to-contents off, the sheet gains a half-expanded stop at HALF_EXPANDED_RATIO.
        // For example, a 0.5 ratio in a 2000 px parent gives a 1000 px stop.
        bottomSheetBehavior.isFitToContents = IS_FIT_TO_CONTENTS
        bottomSheetBehavior.halfExpandedRatio = HALF_EXPANDED_RATIO
        bottomSheetBehavior.state = INITIAL_STATE
    }
    // endregion

    private companion object {
        const val IS_FIT_TO_CONTENTS = false
        /**
         * This value is in pixels, not dp, so the visible collapsed height varies with screen
         * density.
         */
        const val PEEK_HEIGHT = 250
        const val HALF_EXPANDED_RATIO = 0.5f
        const val INITIAL_STATE = BottomSheetBehavior.STATE_COLLAPSED
    }
}
