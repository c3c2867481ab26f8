package di

import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder

/** A property that reads [T] from the app's service locator on each access (`by inject()`). */
inline fun <reified T : Any> inject(): ReadOnlyProperty<Any?, T> =
    ReadOnlyProperty { _, _ -> ServiceLocatorHolder.locator.get(T::class.java) }
