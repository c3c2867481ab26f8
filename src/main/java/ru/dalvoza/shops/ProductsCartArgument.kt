/*
 * A property delegate that reads the "products_cart" fragment argument on every access. It returns
 * null when the argument or the whole arguments bundle is missing, and returns the stored
 * ProductsCart otherwise.
 */
package ru.dalvoza.shops

import androidx.fragment.app.Fragment
import ru.dalvoza.domain.cart.ProductsCart
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ProductsCartArgument(private val fragment: Fragment) : ReadOnlyProperty<Any?, ProductsCart?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): ProductsCart? {
        val value = fragment.arguments?.get("products_cart")
        // A non-null value of another type fails here with an explicit message, before the
        // nullable cast below.
        if (value != null && value !is ProductsCart) {
            throw ClassCastException("Property products_cart has different class type")
        }
        return value as ProductsCart?
    }
}
