/*
 * Property delegate that resolves RegionSelectComponent's commander from the service locator on
 * each read.
 */
package ru.dalvoza.region.select

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder

class ViewModelProvider<T, V> : ReadOnlyProperty<T, V> {
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        // The cast to V is unchecked, so a mismatched type fails at the caller.
        return ServiceLocatorHolder.locator
            .get(RegionSelectComponent::class.java)
            .commander as V
    }
}
