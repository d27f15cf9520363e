/*
 * Callback contract for permission requests: implementers supply onPermissionGranted, and two
 * default methods show an error dialog on the given fragment whose button dismisses it and hands
 * off to PermissionHelper, either to open the permission settings or to continue the background
 * location flow.
 */
package com.privalix.androidnativermg.utils.permission

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.extensions.showErrorDialog

interface PermissionListener {

    fun onPermissionGranted()

    /**
     * missingPermissions is passed as the format argument of the dialog content string.
     */
    fun onShowPermissionNeeded(fragment: Fragment, missingPermissions: String) {
        fragment
            .showErrorDialog(
                fragment.getString(R.string.perm_needed_title),
                fragment.getString(R.string.perm_needed_content, missingPermissions),
                listener = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // A detached fragment has no context, so the settings screen is not opened in
                    // that case.
                    fragment.context?.let { context ->
                        PermissionHelper.launchPermissionSettings(context)
                    }
                })
    }

    /**
     * This assumes only Location request is sent
     */
    fun showBackgroundRationaleDialog(
        fragment: Fragment, permissionList: List<String>, listener: PermissionListener
    ) {
        fragment
            .showErrorDialog(
                fragment.getString(R.string.perm_needed_title),
                fragment.getString(R.string.permission_background_location_rationale_description),
                listener = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // Runs only after the dialog is dismissed, with the list the caller supplied.
                    PermissionHelper.handleBackgroundLocationRationale(permissionList)
                })
    }

}
