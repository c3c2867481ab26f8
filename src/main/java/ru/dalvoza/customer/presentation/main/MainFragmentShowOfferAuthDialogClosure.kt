/*
 * Writes a deep route and its source into a Bundle as parcelables under two fixed keys; whoever
 * reads the Bundle must use the same key strings.
 */
package ru.dalvoza.customer.presentation.main

import android.os.Bundle
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

internal class MainFragmentShowOfferAuthDialogClosure(
    private val route: DeepRoute,
    private val source: DeepRoute.RouteSource,
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putParcelable(
            "extra.ROUTE_UNIT",
            route,
        )
        bundle.putParcelable(
            "extra.ROUTE_SOURCE_UNIT",
            source,
        )
    }
}
