/*
 * Property delegate that fetches CatalogFactory from the global locator on each read, typed as
 * Any? so callers must cast.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.CatalogFactory

object PromoCodeServiceLookup : ReadOnlyProperty<Any?, Any?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return ServiceLocatorHolder.locator
            .get(CatalogFactory::class.java)
    }
}
