/*
 * Rewrites a numeric string with at most one fractional digit and a dot separator. For example,
 * "12.50" becomes "12.5" and "3.0" becomes "3".
 */
package ru.dalvoza.presentation.model

import java.text.DecimalFormat

object PriceFormatter {
    val format = DecimalFormat("0.#").apply {
        // The getter hands back a copy, so the changed symbols must be assigned back for the dot
        // to take effect.
        decimalFormatSymbols = decimalFormatSymbols.apply {
            decimalSeparator = '.'
        }
    }

    /**
     * Returns null for null or non-numeric input.
     */
    fun formatNumber(s: String?): String? =
        s
            ?.toDoubleOrNull()
            ?.let(format::format)
}
