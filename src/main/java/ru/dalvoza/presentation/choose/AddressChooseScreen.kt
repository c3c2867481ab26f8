/*
 * A bare enum of two constants, with no fields or behaviour.
 */
package ru.dalvoza.presentation.choose

/**
 * The two screens of the address choice: the map and the search.
 */
enum class AddressChooseScreen {
    MAP,
    SEARCH,
}
