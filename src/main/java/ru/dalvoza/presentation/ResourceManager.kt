/*
 * Supplies Russian-locale formatting on top of string resources: month-and-year text used to group
 * transactions, and signed money amounts formatted through MoneyFormatter.
 */
package ru.dalvoza.presentation

import android.content.Context
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.presentation.base.StringResourceProvider
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class ResourceManager(
    context: Context,
) : StringResourceProvider(context) {
    val locale = Locale("ru", "RU")
    val dateFormatter =
        DateTimeFormatter.ofPattern("MMMM yyyy", locale)
    /**
     * LLLL is the stand-alone month name, unlike the format form MMMM used together with the year
     * above.
     */
    val monthFormatter =
        DateTimeFormatter.ofPattern("LLLL", locale)

    val currencyFormatter = MoneyFormatter()
    /** The month a transaction belongs to: the loyalty history groups its rows under it. */
    fun getTransactionDate(created: LocalDateTime?): String = created?.format(dateFormatter).orEmpty()

    fun formatAmount(amount: BigDecimal): String {
        return currencyFormatter.signedFormat.format(amount)
    }
}
