package ru.dalvoza.domain.order

import org.threeten.bp.OffsetDateTime

/**
 * The assistant (employee) code the customer entered and when it was saved.
 */
data class EmployeeChangeRecord(
    val id: String,
    val date: OffsetDateTime,
)
