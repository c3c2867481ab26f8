/*
 * Keeps the adapter's ability items as one ordered list: put swaps in an item by key and re-sorts,
 * remove drops the first item whose key matches the ability name.
 */
package ru.dalvoza.presentation.product

import java.util.Collections
import ru.dalvoza.presentation.base.DelegationAdapter

class AbilityItemsController(val adapter: DelegationAdapter) {

    fun put(item: AbilityAdapter.AbilityItem) {
        // Only ability items survive this filter, so writing the list back drops any other item
        // types from the adapter.
        val list = adapter.items
            .filterIsInstance<AbilityAdapter.AbilityItem>()
            .toMutableList()

        // An item with the same key is replaced by the new one
        list.removeAll { it.key == item.key }
        list.add(item)

        if (list.size > 1) {
            // Each key must name an Ability constant, since valueOf throws for any other string.
            Collections.sort(list, AbilityOrderComparator())
        }

        adapter.items = list
    }

    fun remove(ability: ProductContract.Ability) {
        val list = adapter.items
            .filterIsInstance<AbilityAdapter.AbilityItem>()
            .toMutableList()

        val index = list.indexOfFirst { it.key == ability.name }
        // An ability with no matching item leaves the adapter's items untouched.
        if (index == -1) return

        list.removeAt(index)
        adapter.items = list
    }

    private class AbilityOrderComparator : Comparator<Any> {
        override fun compare(item1: Any, item2: Any): Int {
            val ability1 = ProductContract.Ability.valueOf((item1 as AbilityAdapter.AbilityItem).key).order()
            val ability2 = ProductContract.Ability.valueOf((item2 as AbilityAdapter.AbilityItem).key).order()

            return ability1.compareTo(ability2)
        }
    }
}
