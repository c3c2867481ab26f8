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
    val ordersViewProvider: vh.g_2<OrdersView>

    init {
        val dispatcherHolder = vh.d_2.a(fragment)
        // the trailing index selects what the shared factory builds
        codeScannerHolder = CodeScannerFactory(dispatcherHolder, 1)
        ordersViewProvider = vh.b_2.c(dispatcherHolder)
    }

    val ordersPresenterProvider: vh.g_2<OrdersPresenter> = vh.b_2.c(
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
        target.bindPresenter(ordersPresenterProvider.get())
    }
}
