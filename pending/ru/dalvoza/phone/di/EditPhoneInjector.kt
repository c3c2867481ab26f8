package ru.dalvoza.phone.di

import app.di7.ComponentHolder
import auth.AuthHandler
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import network.NetworkModule
import networkfactory.NetworkProvidersFactory
import phonedi.PhoneComponent
import ru.dalvoza.code_scanner.presentation.code.ScreenPresentationProvider
import ru.dalvoza.data.di.DataComponent
import ru.dalvoza.phone.domain.PhoneDomainFactory
import ru.dalvoza.phone.presentation.PhonePresentationDependencies
import ru.dalvoza.phone.presentation.PhoneViewModelFactory

object EditPhoneInjector {

    /**
     * Built on first access only; later reads return the same PhoneComponent, so the wiring below
     * runs once per process.
     */
    val component: Lazy<PhoneComponent> = lazy {
        val appComponent = ComponentHolder.get()
        // fails early when the data component has not been set up yet
        DataComponent.INSTANCE

        // Order matters: the network provider must exist before AuthHandler and the domain
        // factory, which both depend on it.
        val networkModule = NetworkModule()
        val phoneComponent = PhoneComponent()
        // DoubleCheck memoizes the provider so every consumer of networkProvider shares one
        // network instance.
        val networkProvider = DoubleCheck.provider(
            NetworkProvidersFactory.create(networkModule, PhoneComponent.ComponentProvider(appComponent))
        )
        phoneComponent.networkProvider = networkProvider

        val authHandler = AuthHandler(networkProvider)
        val domainDependencies = InstanceFactory.create(PhoneDomainFactory(authHandler))

        val presentationProvider = PhoneComponent.PresentationProvider(appComponent)
        // The number passed here is handed through unchanged to ScreenPresentationProvider.
        val screenPresentationProvider = ScreenPresentationProvider(presentationProvider, 7)

        val presentationDependencies = PhonePresentationDependencies(domainDependencies, screenPresentationProvider)

        phoneComponent.viewModelFactory = InstanceFactory.create(PhoneViewModelFactory(presentationDependencies))
        phoneComponent
    }

}
