package ru.dalvoza.customer.presentation.profile.order

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

// Shared by the orders, reclamations and favorite lists screens
class OrdersRefreshListener(val function: ()->Unit, val index: Int) : SwipeRefreshLayout.OnRefreshListener {

  override fun onRefresh() {
      // Every index runs the same function; the index currently changes nothing.
      when(index) {
          0->function()
          1->function()
          else->function()

      }

  }

}
