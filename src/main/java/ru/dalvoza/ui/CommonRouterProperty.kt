/*
 * Backs properties of any owner, delegated with by, with the WebFragmentFactory registered in the
 * shared service locator.
 */
package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.WebFragmentFactory
import locator.ServiceLocatorHolder

public object CommonRouterProperty : ReadOnlyProperty<Any?, WebFragmentFactory> {

    /**
     * ref and property are unused.
     */
    override fun getValue(ref: Any?, property: KProperty<*>): WebFragmentFactory {
        return ServiceLocatorHolder.locator.get(WebFragmentFactory::class.java)
    }
}
