/*
 * Sets the presenter's needsReload flag when the error is
 * UserRoutedToSettingsForPermissionResolving; every other error is ignored.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.domain.device.permissions.error.UserRoutedToSettingsForPermissionResolving

internal class OrderDetailsPresenterGetLocationClosure3(val presenter: OrderDetailsPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (error is UserRoutedToSettingsForPermissionResolving) presenter.needsReload = true
    }
}
