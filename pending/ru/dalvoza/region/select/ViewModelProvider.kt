package ru.dalvoza.region.select

import dj.KProperty
import kl.ServiceLocatorHolder
import zi.DependencyProvider

class ViewModelProvider<T, V> : DependencyProvider<T, V> {
    override fun provide(thisRef: T, property: KProperty<*>): V {
        // The unchecked cast to V is not verified at runtime, so a wrong property type fails
        // later, at the first use of the value.
        return ServiceLocatorHolder.provider
            .get(RegionSelectComponent::class.java)
            .commander as V
    }
}
