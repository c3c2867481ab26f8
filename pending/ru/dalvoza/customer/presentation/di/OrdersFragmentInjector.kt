package ru.dalvoza.customer.presentation.di

import dagger.android.AndroidInjector
import ru.dalvoza.code_scanner.presentation.code.CodeScannerFactory
import ru.dalvoza.customer.presentation.profile.order.OrdersFragment
import ru.dalvoza.customer.presentation.profile.order.OrdersPresenter
import ru.dalvoza.customer.presentation.profile.order.OrdersPresenterFactory
import ru.dalvoza.customer.presentation.profile.order.OrdersView
import ru.dalvoza.domain.order.OrderFilterMapper
import ru.dalvoza.domain.order.OrderListRepository
import ru.dalvoza.domain.order.OrderRepository
import ru.dalvoza.domain.order.OrderSortMapper
import ru.dalvoza.presentation.base.RememberComponent
import ru.dalvoza.presentation.base.bindPresenter
import ru.dalvoza.presentation.base.consumeDummy

class OrdersFragmentInjector(component: CustomerAppComponent, fragment: OrdersFragment) : AndroidInjector<Any> {
    val orderListRepository = OrderListRepository(component.orderProvider)
    val orderSortMapper = OrderSortMapper(component.orderProvider)
    val orderFilterMapper = OrderFilterMapper(component.orderProvider)
    val orderPagingMapper = OrderRepository(component.orderProvider)

    val codeScannerHolder: CodeScannerFactory
    val ordersViewProvider: javax.inject.Provider<OrdersView>

    init {
        val dispatcherHolder = dagger.internal.InstanceFactory.create(fragment)
        // the trailing index selects what the shared factory builds
        codeScannerHolder = CodeScannerFactory(dispatcherHolder, 1)
        ordersViewProvider = dagger.internal.DoubleCheck.provider(dispatcherHolder)
    }

    val ordersPresenterProvider: javax.inject.Provider<OrdersPresenter> = dagger.internal.DoubleCheck.provider(
            OrdersPresenterFactory(
                    component.schedulerProvider,
                    component.navigationProvider,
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
        target as OrdersFragment

        target.consumeDummy(RememberComponent())
        bindPresenter(target, ordersPresenterProvider.get())
    }
}
