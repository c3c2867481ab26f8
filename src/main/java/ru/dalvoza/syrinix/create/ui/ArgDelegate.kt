/*
 * Exposes the "ARG_DATE_TYPE" entry of a fragment's arguments as a read-only property, cast first
 * to Args and then to V.
 */
package ru.dalvoza.syrinix.create.ui

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.syrinix.create.ui.ImportantDateArgs as Args

internal class ArgDelegate<T, V>(
    private val fragment: Fragment
) : ReadOnlyProperty<T, V> {

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        val value = fragment.arguments?.get("ARG_DATE_TYPE")

        // Any present value that is not Args is rejected here with a ClassCastException naming the
        // entry.
        if (value != null && value !is Args) {
            throw ClassCastException("Property ARG_DATE_TYPE has different class type")
        }
        @Suppress("UNCHECKED_CAST")
        return value as Args as V
    }
}
