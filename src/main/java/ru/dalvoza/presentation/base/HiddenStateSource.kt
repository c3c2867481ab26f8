/*
 * Registers and unregisters HiddenListenerAdapter observers of a Boolean value.
 */
package ru.dalvoza.presentation.base

interface HiddenStateSource {

    fun addObserver(onChanged: HiddenListenerAdapter)

    fun removeObserver(adapter: HiddenListenerAdapter)
}
