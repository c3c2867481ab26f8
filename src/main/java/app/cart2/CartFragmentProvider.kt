/*
 * Supplies the CartFragment instance to whoever holds this provider.
 */
package app.cart2

import ru.dalvoza.ui.CartFragment

interface CartFragmentProvider {
    fun getCartFragment(): CartFragment
}
