/*
 * Property delegate that returns the CodeScannerRouter, imported as FeatureApi, from the global
 * service locator; each read queries the locator again.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.code_scanner.CodeScannerRouter as FeatureApi
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder

object DeliveryServiceLookup : ReadOnlyProperty<Any?, FeatureApi> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): FeatureApi =
        ServiceLocatorHolder.locator.get(FeatureApi::class.java)
}
