/*
 * Turns a CustomerBonus into a Bonus by filling in defaults for missing values and matching the
 * status. Each text timestamp goes through parseDateTime, which tries several ISO layouts.
 */
package app.wallet

import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import bonus.Bonus
import bonus.BonusStatus

fun CustomerBonus.toBonus(): Bonus {
    return Bonus(
        id = id,
        created = created.parseDateTime(),
        name = name,
        description = description.orEmpty(),
        amount = amount ?: BigDecimal.ZERO,
        status = when {
            // A null type gives false on all three checks and falls through to Unknown, and the
            // match ignores case, so charge and CHARGE both map to Charge.
            type.equals("BURNOUT", true) -> BonusStatus.Burnout
            type.equals("CHARGE", true) -> BonusStatus.Charge
            type.equals("WRITE-OFF", true) -> BonusStatus.WriteOff
            else -> BonusStatus.Unknown
        },
        start = start.parseDateTime(),
        end = end.parseDateTime()
    )
}

/**
 * Tries offset, local date-time and then date-only layouts, and gives null when none fits. An
 * offset time keeps its written local clock and drops the offset. A bare date becomes midnight.
 */
fun String?.parseDateTime(): LocalDateTime? {
    if (this == null) return null
    return listOf(
        DateTimeFormatter.ISO_OFFSET_DATE_TIME,
        DateTimeFormatter.ISO_LOCAL_DATE_TIME,
        DateTimeFormatter.ISO_LOCAL_DATE
    ).firstNotNullOfOrNull {
        try {
            // A date without time cannot be parsed into a LocalDateTime directly
            if (it == DateTimeFormatter.ISO_LOCAL_DATE) LocalDate.parse(this, it).atStartOfDay()
            else LocalDateTime.parse(this, it)
        } catch (e: DateTimeParseException) {
            null
        }
    }
}
