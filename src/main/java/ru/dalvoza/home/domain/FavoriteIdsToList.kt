/*
 * Converts a set of favorite ids to a list, keeping the set's iteration order.
 */
package ru.dalvoza.home.domain

internal object FavoriteIdsToList : (Set<String>) -> List<String> {

    override fun invoke(value: Set<String>): List<String> {

        return value.toList()
    }
}
