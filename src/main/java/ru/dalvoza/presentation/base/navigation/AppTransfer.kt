/*
 * Copies the "app_transfer_data" bundle from the arguments into the intent; the extra is null when
 * either is absent.
 */
package ru.dalvoza.presentation.base.navigation

import android.content.Intent
import androidx.fragment.app.Fragment

fun Fragment.putTransferData(data: Intent) {
    data.putExtra(
        "ru.dalvoza.presentation.extra.APP_TRANSFER_DATA", arguments?.getBundle("app_transfer_data")
    )
}
