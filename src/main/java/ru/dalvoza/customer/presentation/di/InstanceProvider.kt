package ru.dalvoza.customer.presentation.di

import android.content.Context
import app.di3.AppModule
import app.di3.MethodCache
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import ru.dalvoza.domain.GetEmployeeShopLocation
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShop
import ru.dalvoza.presentation.ResourceManager
import ru.dalvoza.presentation.base.injectView
import ru.dalvoza.presentation.base.navigation.deep.getRouteSource
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogResourceProvider
import ru.dalvoza.presentation.delivery.DeliveryResourceProvider
import ru.dalvoza.presentation.promotion.dialog.presentation.PromotionDialogResourceProvider
import settings.SettingsPresenterImpl
import settings.SettingsView

/**
 * One class serving several bindings; providerIndex picks which object to build and fixes the
 * expected type of dependency.
 */
class InstanceProvider(private val dependency: Any, private val providerIndex: Int) :
    vh.c_2<Any> {
    override fun get(): Any {
        // A mismatched index and dependency type fails with ClassCastException when get() runs,
        // not at construction.
        return when (providerIndex) {
            0 -> {
                val fragment =
                    (dependency as mi.a_2<OrderDetailsFragment>).get()
                // The route source from the fragment is also passed to io.sentry.config.b_2.i
                // before being returned.
                return getRouteSource(fragment).also {
                    io.sentry.config.b_2.i(it)
                }
            }
            1 -> {
                val view = (dependency as mi.a_2<SettingsView>).get()
                // Each call creates a new presenter and attaches the view to it.
                return SettingsPresenterImpl().also { injectView<SettingsView>(it, view) }
            }
            2 -> (dependency as mi.a_2<GetCurrentEmployeeShop>).get()
                .run { GetEmployeeShopLocation(this) }
            3 -> {
                val context =
                    (dependency as mi.a_2<Context>).get()

                ResourceManager(context)
            }
            4 -> CatalogResourceProvider(
                (dependency as mi.a_2<Context>).get()
            )
            5 -> DeliveryResourceProvider(
                (dependency as mi.a_2<Context>).get()
            )
            6 -> PromotionDialogResourceProvider(
                (dependency as mi.a_2<Context>).get()
            )
            else -> with(dependency as AppModule) {
                MethodCache()
            }
        }
    }
}
