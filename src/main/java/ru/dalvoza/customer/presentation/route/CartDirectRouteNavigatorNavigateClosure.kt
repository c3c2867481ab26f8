/*
 * Turns a cart deep-link route into a direction-link screen, carrying the route's purchase data as
 * a parcelable argument, and starts that screen on the router.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Bundle
import app.navigation.DefaultRouter
import app.navigation.fragmentScreen
import app.navigation.startFlagged
import ru.dalvoza.customer.presentation.cart.order.directionlink.presentation.DirectionLinkSource
import ru.dalvoza.customer.presentation.cart.order.directionlink.ui.DirectionLinkFragment
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource

/**
 * Builds the direction-link screen from the cart route's barcode, product, size quantities and
 * shop, then pushes it with startFlagged with the flag off.
 */
internal class CartDirectRouteNavigatorNavigateClosure(
        private val route: CartDirectRoute,
        private val source: DeepRoute.RouteSource
) : Function1<DefaultRouter, Unit> {
    override fun invoke(router: DefaultRouter) {
        // The four route fields are passed by position, so their order must match the Source
        // constructor: barcode, product id, size quantities, shop id.
        val directionLinkSource = route.run {
            DirectionLinkSource.Source(
                    barcode, productId, sizeQuantities, shopId
            )
        }
        val fragment = DirectionLinkFragment()
        // Any Bundle already set on the fragment is reused and only the "source" key is added, so
        // other arguments survive.
        fragment.arguments = (fragment.arguments ?: Bundle()).apply { putParcelable("source", directionLinkSource) }
        fragment.setRouteSource(source)
        fragment.fragmentScreen().startFlagged(false, router)
    }
}
