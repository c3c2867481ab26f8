/*
 * Immutable record of one bonus operation: amount, status and optional creation and validity
 * times.
 */
package bonus

import java.math.BigDecimal
import java.time.LocalDateTime

data class Bonus(
    val id: String,
    val created: LocalDateTime?,
    val name: String,
    val description: String,
    val amount: BigDecimal,
    val status: BonusStatus,
    val start: LocalDateTime?,
    val end: LocalDateTime?,
)
