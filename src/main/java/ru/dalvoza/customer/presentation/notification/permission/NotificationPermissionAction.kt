/*
 * Parcelable result of the notification permission prompt: the user either allowed notifications
 * or cancelled.
 */
package ru.dalvoza.customer.presentation.notification.permission

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface NotificationPermissionAction : Parcelable {

    @Parcelize
    object Allow : NotificationPermissionAction

    @Parcelize
    object Cancel : NotificationPermissionAction
}
