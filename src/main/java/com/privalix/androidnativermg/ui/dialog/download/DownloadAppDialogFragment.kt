package com.privalix.androidnativermg.ui.dialog.download

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.databinding.FragmentDialogDownloadAppBinding
import com.privalix.androidnativermg.event.NavigationEvent
import com.privalix.androidnativermg.event.error.ErrorEvent
import com.privalix.androidnativermg.extensions.showErrorDialog
import com.privalix.androidnativermg.ui.dialog.BaseDialogFragment
import com.privalix.androidnativermg.utils.Utils
import org.koin.androidx.viewmodel.ext.android.viewModel

class DownloadAppDialogFragment : BaseDialogFragment<FragmentDialogDownloadAppBinding, DownloadAppVM>() {

    // region local
    override val layoutId = R.layout.fragment_dialog_download_app
    // endregion

    // region koin dependencies
    override val viewModel by viewModel<DownloadAppVM>()
    // endregion

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {

        // setStyle must run before the dialog is created, and onCreate comes before
        // onCreateDialog.
        super.onCreate(savedInstanceState)
        // setting style of fragment
        setStyle(
            STYLE_NORMAL,
            R.style.AppTheme_Dialog
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // setting dialog title
        dialog?.setTitle(R.string.download_new_version_title)

        // dialog shouldn't be cancelable during apk downloading
        setCancelable(false)

        // listening to error event which results from the
        // download new version
        subscribe(ErrorEvent::class) {
            // showing additional error dialog
            showErrorDialog(
                message = getString(R.string.download_new_version_error),
                listener = DialogInterface.OnClickListener { _, _ -> dismiss() }
            )
            // After an error the user may close the dialog again; the error dialog's button also
            // dismisses it.
            setCancelable(true)
        }

        // listening download_new_version for complete to start
        // downloaded file
        subscribe(NavigationEvent::class) {
            // starting apk installing intent
            context?.let { context ->
                it.data?.let { fileName ->
                    Utils.startDownloadedApk(context, fileName)
                }
            }
            dismiss()
        }

    }
    // endregion
}
