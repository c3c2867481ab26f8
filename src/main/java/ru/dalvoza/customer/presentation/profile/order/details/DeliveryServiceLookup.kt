package ru.dalvoza.customer.presentation.profile.order.details

import feature.FeatureApi
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder

object DeliveryServiceLookup : ReadOnlyProperty<Any?, FeatureApi> {
    /**
     * Looks up FeatureApi from the global service locator on each property read, without caching.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): FeatureApi =
        ServiceLocatorHolder.instance.get(FeatureApi::class.java)
}
