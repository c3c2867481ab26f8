/*
 * A property delegate that reads the "show_region" fragment argument on every access. When the
 * argument or the arguments bundle is missing, it uses defaultValue instead.
 */
package ru.dalvoza.shops

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ShowRegionArgument(
    private val fragment: Fragment,
    private val defaultValue: Boolean?
) : ReadOnlyProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        val value = fragment.arguments?.get("show_region") ?: defaultValue
        // Only a stored value of the wrong type is rejected here; the default value cannot trigger
        // this branch.
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property show_region has different class type")
        }
        // If the argument is missing and defaultValue is null, this cast to non-null Boolean
        // throws.
        return value as Boolean
    }
}
