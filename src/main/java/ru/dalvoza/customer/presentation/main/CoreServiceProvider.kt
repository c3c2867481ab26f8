/*
 * Property delegate that fetches PromotionFragmentFactory from the global service locator on every
 * read and returns it typed as Any?, with no caching.
 */
package ru.dalvoza.customer.presentation.main

import locator.ServiceLocatorHolder
import ru.dalvoza.PromotionFragmentFactory
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object CoreServiceProvider : ReadOnlyProperty<Any?, Any?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return ServiceLocatorHolder.locator.get(PromotionFragmentFactory::class.java)
    }
}
