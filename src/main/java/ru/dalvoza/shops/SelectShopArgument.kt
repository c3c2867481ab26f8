/*
 * A property delegate that reads the "select_shop" fragment argument each time the property is
 * accessed. When that argument is absent, it falls back to defaultValue.
 */
package ru.dalvoza.shops

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class SelectShopArgument(
    private val fragment: Fragment,
    private val defaultValue: Boolean?
) : ReadOnlyProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        val value = fragment.arguments?.get("select_shop") ?: defaultValue
        // A stored value of another type is rejected here; the fallback default is never rejected,
        // because it is always a Boolean.
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property select_shop has different class type")
        }
        // A null reaches this point only if both the argument and defaultValue are null; the cast
        // to non-null Boolean then throws.
        return value as Boolean
    }
}
