/*
 * Boxes a Boolean hidden flag as the item type HiddenLifecycleObservable emits.
 */
package ru.dalvoza.presentation.base

data class Hidden(val value: Boolean)
