/*
 * Wires the change-address screen's dependencies by hand from the app component and the
 * authenticated data component. The store factory is built first. It is then handed, as one fixed
 * instance, to the presenter factory, and that presenter factory is what callers get from
 * factory().
 */
package ru.dalvoza.order.payment.changeaddress.di

import app.di2.AppComponent
import app.di7.ComponentHolder
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.domain.cart.CartAddressUseCaseFactory
import ru.dalvoza.domain.order.GetMyDeliveryAddressesUseCaseProvider
import ru.dalvoza.domain.order.GetMyOrdersUseCaseProvider
import ru.dalvoza.order.payment.changeaddress.domain.ChangeAddressStoreFactory
import ru.dalvoza.order.payment.changeaddress.domain.ChangeAddressUseCaseDependencies
import ru.dalvoza.order.payment.changeaddress.domain.ChangeAddressUseCaseFactory
import ru.dalvoza.order.payment.changeaddress.presentation.ChangeAddressPresentationDependencies
import ru.dalvoza.order.payment.changeaddress.presentation.ChangeAddressPresenterFactory
import ru.dalvoza.order.payment.changeaddress.presentation.ChangeAddressViewModelImpl
import ru.dalvoza.order.payment.changeaddress.presentation.ResourceManager

/**
 * The change-address screen's graph, built once over the app and data components: the store
 * factory over the customer's delivery addresses and the cart's delivery source, and the view
 * models' factory.
 */
object ChangeAddressInjector {

    /**
     * lazy builds the component once, on first access. requireNotNull throws
     * IllegalArgumentException while the auth holder has no instance. Because lazy does not cache
     * a failed initializer, the next access tries again.
     */
    val component = lazy { Component(ComponentHolder.component, requireNotNull(AuthComponent.Holder.instance)) }

    class Component(appComponent: AppComponent, dataComponent: DataComponentImpl) {

        /**
         * Each Provider lambda runs when it is asked for a value. The event bus, the use cases and
         * MVIKotlin's DefaultStoreFactory are therefore obtained at that moment, not when the
         * component is built.
         */
        private val storeFactory: ChangeAddressStoreFactory.Factory = ChangeAddressUseCaseFactory(
            ChangeAddressUseCaseDependencies(
                Provider { appComponent.eventBus() },
                GetMyDeliveryAddressesUseCaseProvider(GetMyOrdersUseCaseProvider { dataComponent.orderDomainEntity() }),
                CartAddressUseCaseFactory { dataComponent.cartDomain() },
                Provider { DefaultStoreFactory() },
            )
        )

        /**
         * InstanceFactory always returns the store factory built above, so every view model shares
         * it. The resource manager and the event bus come from lambdas that run on each request.
         */
        private val viewModelFactory = ChangeAddressPresenterFactory(
            ChangeAddressPresentationDependencies(
                InstanceFactory.create(storeFactory),
                Provider { ResourceManager(appComponent.context()) },
                Provider { appComponent.eventBus() },
            )
        )

        /**
         * Returns the same view model factory on every call.
         */
        fun factory(): ChangeAddressViewModelImpl.Factory = viewModelFactory
    }
}
