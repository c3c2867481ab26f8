package ru.dalvoza.favorites.list.details

import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.FavoritesRouter

/**
 * Property delegate that resolves the [FavoritesRouter] from the service locator.
 */
object FavoritesRouterProvider : ReadOnlyProperty<Any?, FavoritesRouter> {

    /**
     * Looked up on every read, nothing cached; the result is untyped and must be cast by the
     * caller.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): FavoritesRouter =
        ServiceLocatorHolder.locator.get(FavoritesRouter::class.java)

}
