/*
 * Property delegate that reads the Order stored under "order" in the constructor fragment's
 * arguments and ignores thisRef. Missing arguments or a missing entry give null, and an entry of
 * another type throws ClassCastException.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.domain.order.Order

class OrderArgumentReader(private val fragment: Fragment) : ReadOnlyProperty<Fragment, Order?> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Order? {
        val value = fragment.arguments?.get("order")
        if (value != null && value !is Order) {
            throw ClassCastException("Property order has different class type")
        }
        return value as Order?
    }
}
