/*
 * Maps a list of page kinds to pager pages. setItems replaces the list and notifies the pager, and
 * getItem builds a fresh fragment for the page kind at each position.
 */
package ru.dalvoza.customer.presentation.profile.order.pager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.dalvoza.customer.presentation.profile.order.OrdersFragment
import ru.dalvoza.customer.presentation.profile.order.OrdersListState

/**
 * The pages of the orders screen: the online orders and the purchases in shops, each an
 * [OrdersFragment] with its list type.
 */
class OrdersPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var items: List<OrdersPage> = emptyList()

    /**
     * This function and the items property's generated setter would both be setItems(List) on the
     * JVM, so this one is renamed. Assigning items directly skips notifyDataSetChanged; only this
     * function refreshes the pager.
     */
    @JvmName("replaceItems") // the property's setter has the JVM name setItems
    fun setItems(pages: List<OrdersPage>) {
        items = pages
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment = when (items[position]) {
        OrdersPage.ORDERS -> OrdersFragment.create()
        // The sales page is built directly with order_type set to OrdersStateSecond, while the
        // orders page comes from OrdersFragment.create().
        OrdersPage.SALES -> OrdersFragment().apply {
            arguments = bundleOf("order_type" to OrdersListState.OrdersStateSecond)
        }
    }

    enum class OrdersPage {
        ORDERS,
        SALES,
    }
}
