/*
 * Shared DecimalFormat instances, built lazily on first use, that group digits with spaces;
 * formatPrice uses a comma decimal separator, while formatThousands keeps the US point.
 */
package ru.dalvoza.core.extension

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

val priceFormatter = lazy {
    (NumberFormat.getInstance(Locale.US) as DecimalFormat).apply {
        val formatSymbols = DecimalFormatSymbols.getInstance()
        formatSymbols.groupingSeparator = ' '
        formatSymbols.decimalSeparator = ','
        decimalFormatSymbols = formatSymbols
    }
}

val thousandFormatter = lazy {
    (NumberFormat.getInstance(Locale.US) as DecimalFormat).apply {
        // The getter returns a copy, so the reassignment below is what applies the change.
        val formatSymbols = decimalFormatSymbols
        formatSymbols.groupingSeparator = ' '
        decimalFormatSymbols = formatSymbols
    }
}

fun Number.formatThousands(): String = thousandFormatter.value.format(this)

/**
 * For example, 1234567.5 gives "1 234 567,5"; by default at most three fraction digits are kept.
 */
fun Double.formatPrice(): String = priceFormatter.value.format(this)
