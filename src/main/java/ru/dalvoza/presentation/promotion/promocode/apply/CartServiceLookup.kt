/*
 * Read-only property delegate that asks the global service locator for PromotionFragmentFactory on
 * every read, with no caching.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.PromotionFragmentFactory

object CartServiceLookup : ReadOnlyProperty<Any?, Any?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return ServiceLocatorHolder.locator
            .get(PromotionFragmentFactory::class.java)
    }
}
