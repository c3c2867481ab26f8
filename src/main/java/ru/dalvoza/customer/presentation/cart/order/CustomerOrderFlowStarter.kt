/*
 * Launches the order chain from a fragment, and for pickup-now orders puts an authorization flow
 * in front of it when the user is not logged in. The object ties itself to the starter fragment's
 * lifecycle and unregisters when that lifecycle is destroyed.
 */
package ru.dalvoza.customer.presentation.cart.order

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.navigation2.OrderFlowComponentHolder
import disposable.DisposableBag
import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import auth.flow.AuthNavigator as CustomerAuthFlowRouter
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.presentation.base.AbsBaseFragment

class CustomerOrderFlowStarter(
    private val isAuthorized: AuthTokenUseCase,
    private val starter: AbsBaseFragment<*>
) : DefaultLifecycleObserver {
    private val disposables = DisposableBag()

    private val customerAuthFlowRouter: CustomerAuthFlowRouter by ReadOnlyProperty<Any?, CustomerAuthFlowRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(CustomerAuthFlowRouter::class.java)
    }

    init {
        // Registration happens at construction, so one instance should be created per fragment.
        starter.lifecycle.addObserver(this)
    }

    /**
     * Builds a new order flow on each call, bound to the starter's router, and opens its chain
     * with the given cart.
     */
    fun startOrder(cart: ProductsCart) {
        val router = starter.router
        val flow = OrderFlowComponentHolder.get().orderFlowFactory().createOrderFlow(router)
        flow.openOrderChain(cart)
    }

    /**
     * Login is checked again in the callback, so closing the auth flow without logging in does not
     * start the order.
     */
    fun startPickupNowOrder(cart: ProductsCart) {
        if (isAuthorized.authDataSource.isLoggedIn()) {
            startOrder(cart)
        } else customerAuthFlowRouter
            .openAuthFlow(starter.router, false) {
                if (isAuthorized.authDataSource.isLoggedIn()) {
                    startOrder(cart)
                }
            }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        starter.lifecycle.removeObserver(this)
        disposables.dispose()
    }
}
