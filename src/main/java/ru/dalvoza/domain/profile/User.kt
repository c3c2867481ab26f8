/*
 * Holds the customer's profile as immutable data; id, phone, pending e-mail, birthday and balance
 * date may be absent, while the names and e-mail are always strings, possibly empty.
 */
package ru.dalvoza.domain.profile

import java.time.LocalDate
import java.time.LocalDateTime

/**
 * The signed-in customer's profile.
 */
data class User(
    val id: String?,
    val gender: Gender,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val phone: String?,
    val email: String,
    val pendingEmail: String?,
    val birthday: LocalDate?,
    val balance: Double,
    val balanceUpdateDate: LocalDateTime?,
) {
    enum class Gender {
        MALE,
        FEMALE,
    }
}
