/*
 * Acts as a single Dagger factory whose get builds one of several objects, chosen by
 * providerIndex, from the untyped dependency. Each branch casts dependency to the type it expects.
 * Pairing an index with the wrong dependency therefore fails with a ClassCastException when get
 * runs, not at construction. Nothing is cached: every get asks the provider again and builds a new
 * object, so any reuse depends on how the caller wraps this factory.
 */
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
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogFormatter as CatalogResourceProvider
import ru.dalvoza.presentation.delivery.ContextHolder as DeliveryResourceProvider
import ru.dalvoza.presentation.promotion.dialog.presentation.ResourceManager as PromotionDialogResourceProvider
import settings.SettingsPresenterImpl
import settings.SettingsView

class InstanceProvider(private val dependency: Any, private val providerIndex: Int) :
    dagger.internal.Factory<Any> {
    override fun get(): Any {
        return when (providerIndex) {
            0 -> {
                val fragment =
                    (dependency as javax.inject.Provider<OrderDetailsFragment>).get()
                // The route source from the fragment is checked to be non-null before being returned.
                return fragment.getRouteSource().also {
                    // Dagger's check throws a NullPointerException here if the route source is
                    // null.
                    dagger.internal.Preconditions.checkNotNullFromProvides(it)
                }
            }
            1 -> {
                val view = (dependency as javax.inject.Provider<SettingsView>).get()
                // The presenter is created first, and the view taken from the provider is then
                // injected into it.
                return SettingsPresenterImpl().also { injectView<SettingsView>(it, view) }
            }
            2 -> (dependency as javax.inject.Provider<GetCurrentEmployeeShop>).get()
                .run { GetEmployeeShopLocation(this) }
            3 -> {
                val context =
                    (dependency as javax.inject.Provider<Context>).get()

                ResourceManager(context)
            }
            4 -> CatalogResourceProvider(
                (dependency as javax.inject.Provider<Context>).get()
            )
            5 -> DeliveryResourceProvider(
                (dependency as javax.inject.Provider<Context>).get()
            )
            6 -> PromotionDialogResourceProvider(
                (dependency as javax.inject.Provider<Context>).get()
            )
            8 -> ru.dalvoza.presentation.ProductPriceFormatter(
                (dependency as javax.inject.Provider<Context>).get()
            )
            else -> with(dependency as AppModule) {
                MethodCache()
            }
        }
    }
}
