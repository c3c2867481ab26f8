/*
 * Declares one callback, onOpen, which takes no arguments and returns nothing.
 */
package ru.dalvoza

interface FavoritesConfig {
    fun onOpen()
}
