package ru.dalvoza.presentation.profile.edit

import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.NameSuggestionsFactory

/** Property delegate that takes the profile dependency from the shared container. */
object ProfileDependencyResolver : ReadOnlyProperty<Any?, NameSuggestionsFactory> {
    /**
     * The lookup runs on every read, never cached here. The delegate ignores the owner and
     * property name.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): NameSuggestionsFactory =
        ServiceLocatorHolder.locator.get(NameSuggestionsFactory::class.java)
}
