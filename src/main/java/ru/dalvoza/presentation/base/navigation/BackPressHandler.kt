/*
 * Declares one call, consumeBackPress, whose Boolean result goes back to the caller.
 */
package ru.dalvoza.presentation.base.navigation

interface BackPressHandler {
    fun consumeBackPress(): Boolean
}
