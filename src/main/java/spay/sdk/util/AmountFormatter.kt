/*
 * For example, 1234567 comes out as 1 234 567, grouped with the ru locale's space.
 */
package spay.sdk.util

import java.util.Locale

/** Writes an amount with its thousands grouped, as the SDK's screens show it. */
object AmountFormatter {
    fun format(amount: Long): String = String.format(Locale("ru"), "%,d", amount)
}
