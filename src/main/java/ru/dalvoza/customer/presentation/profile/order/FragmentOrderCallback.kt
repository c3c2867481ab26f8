/*
 * Handles row actions from the orders list for OrdersFragment. A tap on an order row builds an
 * OrderDetailsFragment carrying that Order and replaces the current screen through the fragment's
 * router. A tap on pay waits until the host activity is resumed and then passes the order to the
 * presenter. Both actions look the row up again in the adapter's differ by position, so the
 * position must still match the current list.
 */
package ru.dalvoza.customer.presentation.profile.order

import android.os.Bundle
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment

class FragmentOrderCallback(
  private val fragment: OrdersFragment
) : OrdersAdapter.OrderActionListener {

  override fun open(position: Int) {
    // Only OrderEntry rows open the details screen; other rows, such as reclamations, are
    // ignored here.
    val item = fragment.adapter.differ.getItem(position) as? OrdersAdapter.OrderItem2.OrderEntry ?: return

    val order = item.order

    val orderDetailsFragment = OrderDetailsFragment()

    orderDetailsFragment.apply {
      // Keeps any arguments already set on the fragment and adds the order under the "order" key.
      arguments = (arguments ?: Bundle()).apply {
        putParcelable("order", order)
      }
    }

    // Registers the orders fragment as the target under request code 100, so the details screen
    // can send a result back to it.
    orderDetailsFragment.setTargetFragment(fragment, 100)

    fragment.findRouter().dispatch(
        ReplaceScreen(orderDetailsFragment.fragmentScreen(), 0)
    )
  }

  override fun pay(position: Int) {
    fragment.runWhenActivityResumed(object : Runnable {
      // The item is read only when the runnable runs, so the position is matched against the list
      // as it is at that moment.
      override fun run() {
        val item = fragment.adapter.differ.getItem(position) as OrdersAdapter.OrderItem2.OrderEntry
        fragment.presenter.openOrder(item.order)
      }
    })
  }
}
