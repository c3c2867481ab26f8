/*
 * Helpers that wrap a String as raw UiText and resolve UiText inside a Fragment.
 */
package app.ui

import androidx.fragment.app.Fragment

fun String.toRawText(): UiText.Raw = UiText.Raw(this)

/**
 * Throws IllegalStateException if the fragment is not attached to a context.
 */
fun UiText.resolveText(fragment: Fragment): String = resolve(fragment.requireContext())
