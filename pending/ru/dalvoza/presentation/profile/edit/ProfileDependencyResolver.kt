package ru.dalvoza.presentation.profile.edit

import di.DependencyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ProfileDependencies

/** Property delegate that takes the profile dependency from the shared container. */
object ProfileDependencyResolver : ReadOnlyProperty<Any?, Any?> {
    /**
     * The lookup runs on every read, never cached here. The delegate ignores the owner and
     * property name.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        DependencyHolder.container.get(ProfileDependencies::class.java)
}
