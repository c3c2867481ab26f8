/*
 * Assembles the orders list screen. Four order use cases over the component's orderProvider, a
 * lazy lookup of how the screen was opened and the fragment as its view all feed one memoized
 * presenter. The presenter is built on the first inject and bound to the fragment, and later calls
 * rebind the same one.
 */
package ru.dalvoza.customer.presentation.di

import dagger.android.AndroidInjector
import app.push.ScreenOpenReason
import ru.dalvoza.customer.presentation.profile.order.OrdersFragment
import ru.dalvoza.customer.presentation.profile.order.OrdersPresenter
import ru.dalvoza.customer.presentation.profile.order.OrdersPresenterProvider as OrdersPresenterFactory
import ru.dalvoza.customer.presentation.profile.order.OrdersListView as OrdersView
import ru.dalvoza.domain.order.GetMySalesUseCase
import ru.dalvoza.domain.order.GetOrderUseCase
import ru.dalvoza.domain.order.OrderDataSourceHolder
import ru.dalvoza.domain.order.GetMyOrdersUseCaseProvider as OrderSortMapper
import ru.dalvoza.presentation.base.RememberComponent
import ru.dalvoza.presentation.base.bindPresenter
import ru.dalvoza.presentation.base.consumeDummy
import ru.dalvoza.presentation.base.navigation.deep.getRouteSource

class OrdersFragmentInjector(component: CustomerAppComponent, fragment: OrdersFragment) : AndroidInjector<Any> {
    /**
     * These lambdas create a new use case over the current orderProvider value on each get,
     * whereas orderSortMapper holds the provider itself.
     */
    val orderListRepository = javax.inject.Provider { OrderDataSourceHolder(component.orderProvider.get()) }
    val orderSortMapper = OrderSortMapper(component.orderProvider)
    val orderFilterMapper = javax.inject.Provider { GetMySalesUseCase(component.orderProvider.get()) }
    val orderPagingMapper = javax.inject.Provider { GetOrderUseCase(component.orderProvider.get()) }

    /**
     * Declared here but assigned in init, which must run before ordersPresenterProvider's
     * initializer reads them.
     */
    val codeScannerHolder: javax.inject.Provider<ScreenOpenReason>
    val ordersViewProvider: javax.inject.Provider<OrdersView>

    init {
        val dispatcherHolder = dagger.internal.InstanceFactory.create<OrdersView>(fragment)
        // the shared factory's case 1: the screen-open reason stored in the fragment's arguments
        codeScannerHolder = javax.inject.Provider { fragment.getRouteSource() }
        // Memoized over the constructor's fragment, so the presenter's view is that instance.
        ordersViewProvider = dagger.internal.DoubleCheck.provider<OrdersView>(dispatcherHolder)
    }

    /**
     * Kotlin runs initializers in declaration order, so this must stay below init. The
     * route-source lambda reads the fragment only when its get is called, not at construction.
     */
    val ordersPresenterProvider: javax.inject.Provider<OrdersPresenter> = dagger.internal.DoubleCheck.provider<OrdersPresenter>(
            OrdersPresenterFactory(
                    component.schedulerProvider,
                    component.navigatorProvider,
                    orderListRepository,
                    orderSortMapper,
                    orderFilterMapper,
                    orderPagingMapper,
                    component.analyticsProvider,
                    codeScannerHolder,
                    component.orderProvider,
                    ordersViewProvider
            )
    )

    override fun inject(target: Any) {
        // Throws ClassCastException if target is not an OrdersFragment.
        target as OrdersFragment

        target.consumeDummy(RememberComponent())
        bindPresenter(target, ordersPresenterProvider.get())
    }
}
