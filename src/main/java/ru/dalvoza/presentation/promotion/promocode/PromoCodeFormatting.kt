/*
 * Builds the text under a promo code row, which is a status word followed by its validity period.
 * formatDateRange picks one of four string resources depending on which of the start and end dates
 * are present, then fills in the dates with the given formatter. In subtitle mode it lowercases
 * the first character with the Russian locale, so the period reads as a continuation after the
 * status word.
 */
package ru.dalvoza.presentation.promotion.promocode

import android.content.Context
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.presentation.model.PromoCodeView as PromoCodeItem
import ru.pridano.customer.R

fun PromoCodeItem.formatPromoCodeSubtitle(context: Context): String {
    // The day has no zero padding and the month is its full standalone name; ofPattern without a
    // locale formats in the default locale.
    val datePattern = "d LLLL"
    val formatter = DateTimeFormatter.ofPattern(datePattern)
    // The when is used as a value, so it must cover every State; adding a state without a branch
    // fails to compile.
    val statusString = when (state) {
        PromoCode.State.NEW -> context.getString(R.string.promo_code_state_new)
        PromoCode.State.ACTIVE -> context.getString(R.string.promo_code_state_active)
        PromoCode.State.USED -> context.getString(R.string.promo_code_state_used)
    }
    // Passing true makes the period start in lowercase after the status word.
    val dateString = formatDateRange(context, formatter, startDate, endDate, true)
    return "$statusString $dateString"
}

fun formatDateRange(
    context: Context,
    formatter: DateTimeFormatter,
    startDate: LocalDate?,
    endDate: LocalDate?,
    isSubtitle: Boolean
): String {
    // Branches are checked in order: both dates, then only a start, then only an end, then
    // neither. For example, a start with a null end selects promo_codes_start_date.
    return when {
        startDate != null && endDate != null -> {
            // replaceFirstChar leaves an empty string unchanged and otherwise rewrites only the
            // first character.
            context.getString(
                R.string.promotions_start_date_end_date,
                formatter.format(startDate),
                formatter.format(endDate)
            ).replaceFirstChar { char ->
                if (isSubtitle && !char.isLowerCase()) {
                    // Only a character that is not already lowercase is changed, and only in
                    // subtitle mode; with isSubtitle false the resource text is returned as is.
                    char.lowercase(Locale("RU"))
                } else {
                    char.toString()
                }
            }
        }
        startDate != null -> {
            context.getString(
                R.string.promo_codes_start_date,
                formatter.format(startDate)
            ).replaceFirstChar { char ->
                if (isSubtitle && !char.isLowerCase()) {
                    char.lowercase(Locale("RU"))
                } else {
                    char.toString()
                }
            }
        }
        endDate != null -> {
            context.getString(
                R.string.promo_codes_end_date,
                formatter.format(endDate)
            ).replaceFirstChar { char ->
                if (isSubtitle && !char.isLowerCase()) {
                    char.lowercase(Locale("RU"))
                } else {
                    char.toString()
                }
            }
        }
        else -> {
            // With no dates at all, the period is the fixed text of promo_codes_endless.
            context.getString(R.string.promo_codes_endless).replaceFirstChar { char ->
                if (isSubtitle && !char.isLowerCase()) {
                    char.lowercase(Locale("RU"))
                } else {
                    char.toString()
                }
            }
        }
    }
}
