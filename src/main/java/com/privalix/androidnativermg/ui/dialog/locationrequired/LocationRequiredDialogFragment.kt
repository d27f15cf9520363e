package com.privalix.androidnativermg.ui.dialog.locationrequired

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.databinding.FragmentDialogLocationRequiredBinding
import com.privalix.androidnativermg.event.permission.RequestPermissionEvent
import com.privalix.androidnativermg.ui.dialog.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Non-cancellable dialog that tells its listener the user chose to continue, then closes itself.
 * Recreated by the framework after a rotation or process restore, it has no listener and only closes.
 */
class LocationRequiredDialogFragment(private val iLocationRequiredListener: ILocationRequiredListener? = null)
    : BaseDialogFragment<FragmentDialogLocationRequiredBinding, LocationRequiredDialogVM>() {

    override val layoutId = R.layout.fragment_dialog_location_required
    override val viewModel: LocationRequiredDialogVM by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog window is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back press and outside taps cannot close it, so the share-location action is the only
        // way out.
        isCancelable = false

        // The listener is called before dismiss, while the fragment is still attached.
        subscribe(RequestPermissionEvent::class, Observer<RequestPermissionEvent> {
            iLocationRequiredListener?.onContinueClicked()
            dismiss()
        })
    }
}
