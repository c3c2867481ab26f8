/*
 * Builds the app-start Completable, in which device identifiers are populated only after the
 * registration source first signals. An empty result becomes Unit and is then dropped, leaving
 * only completion or error.
 */
package ru.dalvoza.customer.presentation.di

import io.reactivex.Completable
import ru.dalvoza.domain.SharedInstanceHolder
import tracking.AppInitSource

class CompletableProvider(private val component: AppComponent): AppInitSource {
    override fun createInitCompletable(): Completable {
        return component.populateDeviceIdentifiers
            .execute(SharedInstanceHolder).toSingleDefault(Unit)
            .delaySubscription(component.registrationInteractor.deviceRegistrationDataSource.observeDeviceRegistration())
            .ignoreElement()
    }

}
