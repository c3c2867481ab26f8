/*
 * Read-only property delegate that fetches ShopsRouter from the shared service locator on every
 * read, caching nothing between reads.
 */
package ru.dalvoza.presentation.promotion.details

import kotlin.properties.ReadOnlyProperty as DependencyProvider
import locator.ServiceLocatorHolder
import kotlin.reflect.KProperty
import ru.dalvoza.ShopsRouter

object ShopsRouterResolver : DependencyProvider<Any?, ShopsRouter> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): ShopsRouter =
        ServiceLocatorHolder.locator.get(ShopsRouter::class.java)
}
