/*
 * Fragment helpers for showing error and confirmation dialogs and for moving through the
 * navigation graph. Dialog helpers act only while the fragment is added, and null button texts
 * fall back to app string resources. Navigation goes through the fragment's NavController. The
 * navigateSafe variants navigate only when the current destination matches the expected id, and
 * otherwise the call is dropped.
 */
package com.privalix.androidnativermg.extensions

import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import com.privalix.androidnativermg.R

fun Fragment.showErrorDialog(
  title: String? = null,
  message: String,
  btnTxt: String? = null,
  listener: DialogInterface.OnClickListener? = null,
  isCancelable: Boolean = true,
) {
  // requireContext throws when the fragment is not attached, so the isAdded check guards the whole
  // build.
  if (isAdded) {
    AlertDialog.Builder(requireContext())
      .setTitle(title)
      .setMessage(message)
      .setCancelable(isCancelable).apply {
        // A null btnTxt labels the single positive button with R.string.okay.
        btnTxt?.let { buttonTxt ->
          this.setPositiveButton(buttonTxt, listener)
        } ?: apply {
          this.setPositiveButton(R.string.okay, listener)
        }
      }.show()
  }
}

/**
 * Shows a new two-button dialog; unlike the error dialog, it is not cancelable by default.
 */
fun Fragment.showConfirmDialog(
  title: String? = null,
  message: String,
  btnTxtPositive: String? = null,
  listenerPositive: DialogInterface.OnClickListener? = null,
  btnTxtNegative: String? = null,
  listenerNegative: DialogInterface.OnClickListener? = null,
  isCancelable: Boolean = false,
) {
  if (isAdded) {
    AlertDialog.Builder(requireContext())
      .setTitle(title)
      .setMessage(message)
      .setCancelable(isCancelable).apply {
        btnTxtPositive?.let { buttonTxt ->
          this.setPositiveButton(buttonTxt, listenerPositive)
        } ?: apply {
          this.setPositiveButton(R.string.okay, listenerPositive)
        }

        // A null negative text falls back to R.string.no, so both buttons always appear.
        btnTxtNegative?.let { buttonTxt ->
          this.setNegativeButton(buttonTxt, listenerNegative)
        } ?: apply {
          this.setNegativeButton(R.string.no, listenerNegative)
        }
      }.show()
  }
}

/**
 * Reuses a dialog the caller owns, overwriting its title, message, cancelability and both buttons
 * before showing it.
 */
fun Fragment.showConfirmDialog(
  alertDialog: AlertDialog,
  title: String?,
  message: String,
  btnTxtPositive: String? = null,
  listenerPositive: DialogInterface.OnClickListener? = null,
  btnTxtNegative: String? = null,
  listenerNegative: DialogInterface.OnClickListener? = null,
  isCancelable: Boolean = false,
) {
  if (isAdded) {
    // A dialog already on screen is left as it is, so its contents are not replaced while visible.
    if (!alertDialog.isShowing) {
      alertDialog.apply {
        this.setTitle(title)
        this.setMessage(message)
        this.setCancelable(isCancelable)

        btnTxtPositive?.let { buttonTxt ->
          this.setButton(DialogInterface.BUTTON_POSITIVE, buttonTxt, listenerPositive)
        } ?: apply {
          // setButton here takes text rather than a resource id, so the fallback labels are
          // resolved through the dialog's context.
          this.setButton(
            DialogInterface.BUTTON_POSITIVE,
            context.getString(R.string.okay),
            listenerPositive
          )
        }

        btnTxtNegative?.let { buttonTxt ->
          this.setButton(DialogInterface.BUTTON_NEGATIVE, buttonTxt, listenerNegative)
        } ?: apply {
          this.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context.getString(R.string.no),
            listenerNegative
          )
        }
      }
      alertDialog.show()
    }
  }
}

fun Fragment.navigate(
  @IdRes resId: Int,
  args: Bundle? = null,
  navOptions: NavOptions? = null,
) {
  // Navigates without checking the current destination; navigateSafe is the guarded form.
  findNavController().navigate(resId, args, navOptions)
}

fun Fragment.navigate(
  navDirection: NavDirections,
  navOptions: NavOptions? = null,
) {
  findNavController().navigate(navDirection, navOptions)
}

fun Fragment.navigateUp() {
  findNavController().navigateUp()
}

fun Fragment.isCurrentDestination(
  @IdRes resId: Int,
): Boolean {
  // Returns false when the controller has no current destination, because null never equals resId.
  return findNavController().currentDestination?.id == resId
}

fun Fragment.navigateSafe(
  @IdRes currentDestination: Int,
  navDirections: NavDirections,
  navOptions: NavOptions? = null,
) {
  // If there is no current destination, or it differs from the expected id, navigation is left
  // untouched.
  findNavController().currentDestination?.let {
    if (it.id == currentDestination) {
      findNavController().navigate(navDirections, navOptions)
    }
  }
}

fun Fragment.navigateSafe(
  @IdRes currentDestination: Int,
  @IdRes actionId: Int,
  args: Bundle? = null,
  navOptions: NavOptions? = null,
  navigatorExtras: Navigator.Extras? = null,
) {
  findNavController().currentDestination?.let {
    if (it.id == currentDestination) {
      findNavController().navigate(actionId, args, navOptions, navigatorExtras)
    }
  }
}

/**
 * Applies the same check as above, navigating to a destination or action by id without extras.
 */
fun Fragment.navigateSafe(
  @IdRes currentDestination: Int,
  @IdRes resId: Int,
  args: Bundle? = null,
  navOptions: NavOptions? = null,
) {
  findNavController().currentDestination?.let {
    if (it.id == currentDestination) {
      findNavController().navigate(resId, args, navOptions)
    }
  }
}
