/*
 * Builds a modal alert whose title and message come from its arguments, falling back to fixed
 * connectivity-error text when a key is missing. No buttons are added and every cancel path is
 * turned off, so only code can dismiss it.
 */
package com.privalix.androidnativermg.ui.dialog.connectivity

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

class ConnectivityDialogFragment : DialogFragment() {

    companion object {
        const val TITLE_ARG_KEY = "title"
        const val MESSAGE_ARG_KEY = "message"

        /**
         * Callers put their strings under TITLE_ARG_KEY and MESSAGE_ARG_KEY. An absent key or a
         * null value falls back to the default text in onCreateDialog.
         */
        fun getInstance(args: Bundle) = ConnectivityDialogFragment().apply { arguments = args }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The host must be an AppCompatActivity; the cast throws otherwise. Back does not close it.
        isCancelable = false
        val dialogBuilder = AlertDialog.Builder(activity as AppCompatActivity)
            .setCancelable(false)
             .setTitle(arguments?.getString(TITLE_ARG_KEY) ?: "Connectivity error")
             .setMessage(arguments?.getString(MESSAGE_ARG_KEY) ?: "Check your internet connection and try again")

        return dialogBuilder.create().apply {
            // This blocks outside taps, the last user path left, since the builder adds no
            // buttons.
            setCanceledOnTouchOutside(false)
        }
    }

}
