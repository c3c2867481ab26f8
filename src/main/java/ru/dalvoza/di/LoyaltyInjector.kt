/*
 * Builds the loyalty screen graph lazily from the app component and the shared AuthComponent data
 * provider. Data and auth providers plus a cached store factory feed ConfirmOrderDependencies.
 * That factory is combined with an InstanceProvider into ProfileDependencies and then a
 * ProfileViewModelFactory held in presentationHolder.
 */
package ru.dalvoza.di

import app.di7.ComponentHolder
import ru.dalvoza.core.rx.CoroutineDispatchers as AppCoroutineDispatchers
import store.StoreFactory
import ru.dalvoza.customer.presentation.di.InstanceProvider
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmOrderDependencies
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.di.RetailPresentationProviderImpl as LoyaltyComponent
import ru.dalvoza.domain.ConfirmOrderFactory
import ru.dalvoza.presentation.ProfileDependencies
import ru.dalvoza.presentation.ProfileViewModelFactory

object LoyaltyInjector {
    val component = lazy {
        // Throws if ComponentHolder is not initialized; lazy does not cache the failure, so a
        // later read tries again.
        val appComponent = ComponentHolder.takeIf { it.isInitialized() }?.component
            ?: throw RuntimeException("AppComponent must be initialized before get")
        val dataProvider = AuthComponent.Holder.instance
        val coroutineDispatchers = AppCoroutineDispatchers()
        val component = LoyaltyComponent()

        component.dataProvider = LoyaltyComponent.DataProvider(dataProvider)
        component.authFactory = LoyaltyComponent.AuthFactory(dataProvider)
        // DoubleCheck makes the store factory a single instance shared across every get().
        component.storeFactoryProvider = dagger.internal.DoubleCheck.provider(
            StoreFactory.create(
                coroutineDispatchers,
                LoyaltyComponent.ConfigFactory(appComponent),
            ),
        )
        // Kept local because only ProfileDependencies consumes it; InstanceFactory returns this
        // one ConfirmOrderFactory on every get().
        val confirmOrderFactory = dagger.internal.InstanceFactory.create(
            ConfirmOrderFactory(
                ConfirmOrderDependencies(
                    component.dataProvider,
                    component.authFactory,
                    component.storeFactoryProvider,
                ),
            ),
        )
        val instanceProvider = InstanceProvider(
            LoyaltyComponent.ContextFactory(appComponent),
            3,
        )
        component.presentationHolder = dagger.internal.InstanceFactory.create(
            ProfileViewModelFactory(
                ProfileDependencies(
                    confirmOrderFactory,
                    instanceProvider,
                ),
            ),
        )

        component
    }
}
