/*
 * When any dialog is dismissed, clears the fragment's dialog and progress binding so neither keeps
 * a reference to it.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import android.content.DialogInterface

class DialogDismissListener(private val fragment: ReclamationDetailsFragment) : DialogInterface.OnDismissListener {
  override fun onDismiss(dialog: DialogInterface?) {
    fragment.dialog = null
    fragment.progressBinding = null
  }
}
