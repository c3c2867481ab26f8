/*
 * Ensures the dialog has an arguments Bundle, creating an empty one when none exists.
 */
package ru.dalvoza.presentation.design.dialog

/**
 * Makes sure the dialog carries its arguments bundle once its texts are set, so a dialog built
 * with no setter called still opens with the layout's default texts.
 */
fun AlertBottomSheetFragment.Companion.applyDefaults(fragment: AlertBottomSheetFragment) {
    // with brings the companion's member extension argumentsBundle into scope.
    with(AlertBottomSheetFragment) { fragment.argumentsBundle() }
}

fun AlertBottomSheetFragment.applyDefaults() = AlertBottomSheetFragment.applyDefaults(this)
