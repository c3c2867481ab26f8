package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.PromotionFragmentFactory
import servicelocator.ServiceLocatorHolder

/**
 * Resolution is deferred to each read, so the locator must already hold this registration.
 */
public object PromotionRouterProperty : ReadOnlyProperty<Any?, Any> {

    override fun getValue(ref: Any?, property: KProperty<*>): Any {
        return ServiceLocatorHolder.locator.resolve(PromotionFragmentFactory::class.java)
    }
}
