/*
 * Callback that receives a Boolean value through onChanged.
 */
package ru.dalvoza.presentation.base

interface HiddenListener {

    fun onChanged(value: Boolean)
}
