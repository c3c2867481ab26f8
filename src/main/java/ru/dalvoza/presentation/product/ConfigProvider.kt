/*
 * Property delegate that reads the ProductRouter from the service locator on each access and
 * returns its config rather than the router itself.
 */
package ru.dalvoza.presentation.product

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.ProductFeatureConfig
import ru.dalvoza.ProductRouter

class ConfigProvider : ReadOnlyProperty<Any?, ProductFeatureConfig> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): ProductFeatureConfig =
        ServiceLocatorHolder.locator.get(ProductRouter::class.java).config
}
