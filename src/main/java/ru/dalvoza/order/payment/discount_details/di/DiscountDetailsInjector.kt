/*
 * Builds the discount details DiscountComponent once, on first use of the lazy component. It wires
 * one memoized StoreFactory provider into both the component and the data source. It then builds
 * the presenter factory from the use case factory, a resource manager provider and an Rx source
 * provider. AuthComponent.Holder.instance must be set before the first access.
 */
package ru.dalvoza.order.payment.discount_details.di

import app.di7.ComponentHolder
import com.arkivanov.mvikotlin.core.store.StoreFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import discount.DiscountComponent
import discountdata.DiscountDataSource
import factories.StoreModuleFactory as ModuleProviderFactory
import javax.inject.Provider
import modules.StoreModule as DiscountModule
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetailsStoreFactory
import ru.dalvoza.order.payment.discount_details.presentation.ResourceManager
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetailsUseCaseFactory
import ru.dalvoza.order.payment.discount_details.presentation.DiscountDetailsDependencies
import ru.dalvoza.order.payment.discount_details.presentation.DiscountDetailsPresenterFactory
import ru.dalvoza.order.payment.discount_details.presentation.DiscountDetailsViewModelImpl

object DiscountDetailsInjector {

    /**
     * The block runs only on the first read of component.value, and later reads return the same
     * DiscountComponent; if the block throws, nothing is stored and the next read runs it again.
     */
    val component = lazy {
        val appComponent = ComponentHolder.component
        // fails if the data component has not been initialized yet
        requireNotNull(AuthComponent.Holder.instance)

        val module = DiscountModule()
        val discountComponent = DiscountComponent()
        // DoubleCheck memoizes the provider, so the component and DiscountDataSource share a
        // single StoreFactory.
        val moduleProvider = DoubleCheck.provider<StoreFactory>(
            ModuleProviderFactory.create(module, DiscountComponent.StoreDependencies(appComponent))
        )
        discountComponent.moduleProvider = moduleProvider
        val useCaseFactory = InstanceFactory.create<DiscountDetailsStoreFactory.Factory>(
            DiscountDetailsUseCaseFactory(DiscountDataSource(moduleProvider))
        )
        // The ResourceManager provider makes a new instance on each get() call, unlike the
        // memoized StoreFactory.
        val dependencies = DiscountDetailsDependencies(
            useCaseFactory,
            Provider { ResourceManager(appComponent.context()) },
            DiscountComponent.RxSourceProvider(appComponent)
        )
        discountComponent.presenterFactoryProvider = InstanceFactory.create<DiscountDetailsViewModelImpl.Factory>(
            DiscountDetailsPresenterFactory(dependencies)
        )
        discountComponent
    }
}
