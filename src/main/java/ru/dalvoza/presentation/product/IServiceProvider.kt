/*
 * Property delegate that resolves WebFragmentFactory from the service locator at each read, so the
 * locator must hold it before the property is first accessed.
 */
package ru.dalvoza.presentation.product

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.WebFragmentFactory

object IServiceProvider : ReadOnlyProperty<Any?, WebFragmentFactory> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): WebFragmentFactory =
        ServiceLocatorHolder.locator.get(WebFragmentFactory::class.java)
}
