package ru.dalvoza.favorites.list.change

/**
 * What the list-changing screen does, handed to it under "screen_type": create a list, rename the
 * given one, or save the given one (another customer's, opened by its link) to the customer's own.
 */
enum class ChangeFavoritesListScreenType { CREATE, RENAME, SAVE }
