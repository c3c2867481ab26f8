/*
 * Builds one of several objects chosen by id, unwrapping the untyped dependency to match. Ids 0, 2
 * and 3 expect a Provider of Context, 1 a Provider of EventTracker and 4 a Provider of
 * RxSchedulers; every other id expects an AppModule. Each get call constructs a new instance.
 */
package ru.dalvoza.address.autocomplete.presentation

import android.content.Context
import dagger.internal.Factory
import app.di3.AppModule
import provided.ProvidedObject
import javax.inject.Provider
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AnalyticsHolder
import ru.dalvoza.presentation.ResourceManager2
import ru.dalvoza.presentation.catalog.product_scanner.ResourceManager
import ru.dalvoza.presentation.choose.map.MapOptionsProvider

// Shared provider: the id selects which object is built from the dependency
class ServiceFactory(
    val dependency: Any,
    val id: Int
) : Factory<Any> {

    override fun get(): Any {
        // A dependency of the wrong kind for the id fails with ClassCastException at the cast.
        return when (id) {
            0 -> {
                val context = (dependency as Provider<*>).get() as Context
                AddressAutocompleteView(context)
            }
            1 -> {
                val eventTracker = (dependency as Provider<*>).get() as EventTracker
                AnalyticsHolder(eventTracker)
            }
            2 -> {
                val context = (dependency as Provider<*>).get() as Context
                ResourceManager2(context)
            }
            3 -> {
                val context = (dependency as Provider<*>).get() as Context
                ResourceManager(context)
            }
            4 -> {
                val schedulers = (dependency as Provider<*>).get() as RxSchedulers
                MapOptionsProvider(schedulers)
            }
            else -> {
                // This cast only checks the type; the AppModule itself is not used to build the
                // ProvidedObject.
                dependency as AppModule
                ProvidedObject()
            }
        }
    }
}
