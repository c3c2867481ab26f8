/*
 * Lazily builds and caches one confirm-order Dagger component, wiring providers from the app and
 * auth components into it. The first read of component needs both holders already set; later reads
 * return the same instance. Wiring runs bottom-up: the app dependency provider and order data
 * source feed an order repository, the three feed the interactor dependencies, and the interactor
 * factory feeds the presenter factory stored on the component.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.di

import app.di7.ComponentHolder
import confirmdi.DaggerConfirmOrderComponent
import deliveryfactory.ConfirmDeliveryModuleFactory
import deliverymodule.ConfirmDeliveryModule
import orderdata.OrderRepository
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmDeliveryStoreFactory
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmOrderDependencies
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmOrderInteractorProvider
import ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation.ConfirmDeliveryComponentImpl
import ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation.ConfirmOrderPresenterDependencies
import ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation.ConfirmOrderPresenterFactoryProvider
import ru.dalvoza.data.di.AuthComponent
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory

object ConfirmDeliveryInjector {

    /**
     * Kotlin's lazy synchronizes by default, so concurrent first reads build the component only
     * once.
     */
    val component: DaggerConfirmOrderComponent by lazy {
        // Throws if the app component has not been set up yet
        val appComponent = ComponentHolder.component
        // The !! throws NullPointerException when the auth holder has no instance yet.
        val authComponent = AuthComponent.Holder.instance!!
        val module = ConfirmDeliveryModule()
        DaggerConfirmOrderComponent().apply {
            // DoubleCheck memoizes the module factory's result, so every request through this
            // component gets the same app dependency object.
            appDependencyProvider = DoubleCheck.provider(
                ConfirmDeliveryModuleFactory.create(
                    module,
                    DaggerConfirmOrderComponent.AppDependencyProvider(appComponent)
                )
            )
            val orderDataSource = DaggerConfirmOrderComponent.OrderDataSourceProvider(authComponent)
            orderDataSourceProvider = orderDataSource
            val orderRepository = OrderRepository(orderDataSource)
            val interactorDependencies = ConfirmOrderDependencies(
                appDependencyProvider,
                orderDataSourceProvider,
                orderRepository
            )
            // InstanceFactory wraps the already built interactor provider so it is returned as the
            // same object on each request.
            val interactorProvider = InstanceFactory.create<ConfirmDeliveryStoreFactory.Factory>(ConfirmOrderInteractorProvider(interactorDependencies))
            val presenterDependencies = ConfirmOrderPresenterDependencies(interactorProvider)
            presenterFactoryProvider = InstanceFactory.create<ConfirmDeliveryComponentImpl.Factory>(ConfirmOrderPresenterFactoryProvider(presenterDependencies))
        }
    }

}
