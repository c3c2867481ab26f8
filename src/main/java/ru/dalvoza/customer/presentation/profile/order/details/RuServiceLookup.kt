/*
 * Property delegate that returns WebFragmentFactory from the global service locator; each property
 * read does a fresh lookup, and nothing is cached here.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.WebFragmentFactory

object RuServiceLookup : ReadOnlyProperty<Any?, WebFragmentFactory> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): WebFragmentFactory =
        ServiceLocatorHolder.locator.get(WebFragmentFactory::class.java)
}
