/*
 * Builds the pickup-point screen with the cart products as fragment arguments, and hands
 * pickup-result listeners to a holder shared by the pickup fragment class.
 */
package pickup

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation.FragmentScreen
import app.navigation.fragmentScreen
import ru.dalvoza.PickupNavigator
import ru.dalvoza.pickup_point.ui.PickupPointFragment

object PickupPointNavigator : PickupNavigator {
    override fun pickupScreen(cartProducts: List<*>): FragmentScreen {
        var f = PickupPointFragment()
        // Reuses any Bundle the new fragment already has, so existing arguments are kept and only
        // the cart key is added.
        val args = if (f.arguments != null) f.arguments!! else Bundle()
        @Suppress("UNCHECKED_CAST")
        args.putParcelableArrayList("ARG_CART_PRODUCTS", ArrayList(cartProducts as List<Parcelable>))
        f.arguments = args
        return f.fragmentScreen()
    }

    override fun selectPickup(fragment: Fragment, listener: (PickupSelection) -> Unit) {
        // Delegates to the fragment class's shared resultWrapper, passing the caller fragment
        // along with the listener.
        PickupPointFragment.resultWrapper.setListener(fragment, listener)
    }
}
