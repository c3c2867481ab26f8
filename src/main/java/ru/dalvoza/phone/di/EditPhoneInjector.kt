/*
 * Lazily builds one PhoneComponent the first time `component` is read, wiring its dependencies by
 * hand in a fixed order. It first checks that AuthComponent.Holder.instance is set. It then builds
 * a memoized StoreFactory provider, which the component and AuthHandler share. AuthHandler feeds
 * the domain dependencies, which feed the presentation dependencies, which feed the view model
 * factory stored on the component.
 */
package ru.dalvoza.phone.di

import app.di7.ComponentHolder
import com.arkivanov.mvikotlin.core.store.StoreFactory
import deps.DomainDependencies as AuthHandler
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import modules.StoreModule as NetworkModule
import factories.StoreModuleFactory as NetworkProvidersFactory
import phonedi.PhoneComponent
import ru.dalvoza.code_scanner.presentation.code.ScreenPresentationProvider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.phone.domain.PhoneDomainFactory
import ru.dalvoza.phone.presentation.PhonePresentationDependencies
import ru.dalvoza.phone.presentation.PhoneViewModelFactory

object EditPhoneInjector {

    /**
     * Kotlin's default lazy is synchronized, so the block runs once; if it throws, for example at
     * requireNotNull, the next read runs it again.
     */
    val component: Lazy<PhoneComponent> = lazy {
        val appComponent = ComponentHolder.component
        // fails early when the data component has not been set up yet
        requireNotNull(AuthComponent.Holder.instance)

        val networkModule = NetworkModule()
        val phoneComponent = PhoneComponent()
        // DoubleCheck memoizes the provider, so every get returns the same StoreFactory instance.
        val networkProvider = DoubleCheck.provider<StoreFactory>(
            NetworkProvidersFactory.create(networkModule, PhoneComponent.ComponentProvider(appComponent))
        )
        phoneComponent.networkProvider = networkProvider

        val authHandler = AuthHandler(networkProvider)
        // InstanceFactory wraps an already built object as a provider that returns that same
        // object.
        val domainDependencies = InstanceFactory.create(PhoneDomainFactory(authHandler))

        val presentationProvider = PhoneComponent.PresentationProvider(appComponent)
        val screenPresentationProvider = ScreenPresentationProvider(presentationProvider, 7)

        val presentationDependencies = PhonePresentationDependencies(domainDependencies, screenPresentationProvider)

        phoneComponent.viewModelFactory = InstanceFactory.create(PhoneViewModelFactory(presentationDependencies))
        phoneComponent
    }

}
