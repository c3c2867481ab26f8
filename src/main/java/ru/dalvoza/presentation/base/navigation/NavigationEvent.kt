/*
 * Sealed set of navigation events. Tab events carry a tab name and the reason the screen opened,
 * and being data classes they compare by value. Deep links carry a Uri and an optional parameter
 * and compare by identity; the employee variant adds an id. NoOpEvent is a single shared instance.
 */
package ru.dalvoza.presentation.base.navigation

import android.net.Uri
import app.push.ScreenOpenReason

sealed class NavigationEvent {
    // Табы
    sealed class TabEvent : NavigationEvent() {
        data class SwitchTab(override val tabName: String, override val source: ScreenOpenReason) : TabEvent()
        data class TabSwitched(override val tabName: String, override val source: ScreenOpenReason) : TabEvent()

        abstract val tabName: String
        abstract val source: ScreenOpenReason
    }

    // Deep links
    sealed class DeepLink(val uri: Uri, val parameter: String?) : NavigationEvent() {
        class UnknownDeepLink(uri: Uri, parameter: String?) : DeepLink(uri, parameter)
        class EmployeeDeepLink(val employeeId: String, uri: Uri, parameter: String?) : DeepLink(uri, parameter)
    }

    // Служебные события
    object NoOpEvent : NavigationEvent()
}
