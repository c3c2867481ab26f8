/*
 * Backs delegated properties with the PromotionFragmentFactory found in ServiceLocatorHolder's
 * locator at the moment of each read.
 */
package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.PromotionFragmentFactory
import locator.ServiceLocatorHolder

public object PromotionRouterProperty : ReadOnlyProperty<Any?, PromotionFragmentFactory> {

    override fun getValue(ref: Any?, property: KProperty<*>): PromotionFragmentFactory {
        // ref and property are ignored.
        return ServiceLocatorHolder.locator.get(PromotionFragmentFactory::class.java)
    }
}
