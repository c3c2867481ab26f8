/*
 * Hands the user's product ids to the favorites cache as a set; null products gives an empty set.
 */
package ru.dalvoza.data.profile

internal class ProfileRepositorySaveFavoritesClosure(private val repository : ProfileRepository) : (UserResponse) -> Unit {
    override fun invoke(user: UserResponse) {
        repository.favoritesCache.updateFavoriteIds(user.products?.toSet() ?: setOf())
    }
}
