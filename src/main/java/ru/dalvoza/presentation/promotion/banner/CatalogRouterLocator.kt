/*
 * Property delegate that fetches the catalog router from the global service locator on every read,
 * with nothing cached between accesses.
 */
package ru.dalvoza.presentation.promotion.banner

import locator.ServiceLocatorHolder
import ru.dalvoza.CatalogFactory as CatalogRouter
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object CatalogRouterLocator : ReadOnlyProperty<Any?, CatalogRouter> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): CatalogRouter =
        ServiceLocatorHolder.locator.get(CatalogRouter::class.java)
}
