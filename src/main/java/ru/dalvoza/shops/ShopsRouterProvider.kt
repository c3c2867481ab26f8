/*
 * A property delegate that fetches ShopsRouter from the global service locator holder on every
 * read. Nothing is cached here, so each access returns whatever the locator yields at that moment.
 */
package ru.dalvoza.shops

import locator.ServiceLocatorHolder
import ru.dalvoza.ShopsRouter
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object ShopsRouterProvider : ReadOnlyProperty<Any?, ShopsRouter> {
    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): ShopsRouter {
        return ServiceLocatorHolder
            .locator
            .get(ShopsRouter::class.java)
    }
}
