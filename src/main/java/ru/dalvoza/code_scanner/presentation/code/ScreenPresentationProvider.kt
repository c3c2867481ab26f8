/*
 * Dagger factory whose index picks what get builds from the single wrapped provider. Index 1
 * yields the route source of an OrdersFragment, and every other index builds an object from a
 * Context. Each call builds a new object, so nothing is cached here. Index 9 and any unmatched
 * value, negative ones included, fall to ApplyPromoCodeResourceManager.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.content.Context
import ru.dalvoza.customer.presentation.profile.order.OrdersFragment
import ru.dalvoza.customer.presentation.profile.order.details.ContextHolder
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.ResourceManager as ReclamationMethodResourceManager
import ru.dalvoza.syrinix.create.presentation.CreateImportantDateTypeView
import ru.dalvoza.order.payment.new_payment.presentation.PaymentResourceProvider
import ru.dalvoza.pickup_point.presentation.PickupPointResourceManager
import ru.dalvoza.presentation.base.navigation.deep.getRouteSource
import ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodeResourceManager

class ScreenPresentationProvider(
    private val provider: javax.inject.Provider<*>,
    private val index: Int
) : dagger.internal.Factory<Any> {

    override fun get(): Any {
        // provider is Provider<*>, so each cast is checked only at run time, and a value of the
        // wrong type throws ClassCastException.
        return when (index) {
            0 -> CodeScannerContextPresentation(
                provider.get() as Context
            )
            1 -> {
                val routeSource = (provider.get() as OrdersFragment).getRouteSource()
                // Throws NullPointerException when getRouteSource returns null, rather than
                // handing null to Dagger.
                dagger.internal.Preconditions.checkNotNullFromProvides(routeSource)
                routeSource
            }
            2 -> ContextHolder(
                provider.get() as Context
            )
            3 -> ReclamationMethodResourceManager(
                provider.get() as Context
            )
            4 -> CreateImportantDateTypeView(
                provider.get() as Context
            )
            5 -> ru.dalvoza.order.payment.discount_details.presentation.ResourceManager(
                provider.get() as Context
            )
            6 -> PaymentResourceProvider(
                provider.get() as Context
            )
            7 -> ru.dalvoza.phone.presentation.ResourceManager(
                provider.get() as Context
            )
            8 -> PickupPointResourceManager(
                provider.get() as Context
            )
            else -> ApplyPromoCodeResourceManager(
                provider.get() as Context
            )
        }
    }
}
