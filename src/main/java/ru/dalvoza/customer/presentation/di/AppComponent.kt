/*
 * Declares the injector for CustomerApp and five dependencies that it exposes directly as
 * properties. CompletableProvider reads populateDeviceIdentifiers and registrationInteractor from
 * it to build the app-start task.
 */
package ru.dalvoza.customer.presentation.di

import dagger.android.AndroidInjector
import routing.Navigator
import ru.dalvoza.customer.presentation.CustomerApp
import ru.dalvoza.device.registration.domain.MaybePopulateDeviceIdentifiers
import ru.dalvoza.domain.registration.UnbindPushTokenUseCase
import ru.dalvoza.uiaware.permissions.PermissionsHelper
import store.SharedStore

interface AppComponent : AndroidInjector<CustomerApp> {
    val storage: SharedStore
    val permissionsManager: PermissionsHelper
    val authManager: Navigator
    val registrationInteractor: UnbindPushTokenUseCase
    val populateDeviceIdentifiers: MaybePopulateDeviceIdentifiers
}
