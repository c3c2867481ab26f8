/*
 * Exposes a fragment's navigation item list as a read-only delegated property, looked up again in
 * the fragment's arguments under "nav_group" on every read.
 */
package ru.dalvoza.ui

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.domain.profile.employee.NavGroupItemList

// Reads the item list passed to the fragment under the "nav_group" argument
class NavGroupItemProperty(
    private val fragment: Fragment,
) : ReadOnlyProperty<Any?, NavGroupItemList> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): NavGroupItemList {
        val arguments = fragment.arguments
        val obj = arguments?.get("nav_group")
        // A value of the wrong type throws ClassCastException, and a missing bundle or key reaches
        // the null check and throws NullPointerException.
        if (obj != null && obj !is NavGroupItemList) {
            throw ClassCastException("Property nav_group has different class type")
        }
        val value = obj as NavGroupItemList?
        if (value == null) throw NullPointerException("null cannot be cast to non-null type ru.dalvoza.domain.profile.employee.NavGroupItemList")
        return value
    }
}
