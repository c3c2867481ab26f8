/*
 * Holds the signed-in employee's profile as immutable data, with the shop ids worked out again on
 * each read. shopIds puts the current shop first when there is one, then the additional outlets in
 * their order; a duplicate id is kept, not merged.
 */
package ru.dalvoza.domain.profile.employee

import ru.dalvoza.domain.auth.AuthConfiguration
import ru.dalvoza.domain.order.Credentials

/**
 * The signed-in employee's profile.
 */
data class Employee(
    val id: String,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val username: String,
    val currentShopId: String?,
    val additionalOutlets: List<String>,
    val email: String,
    val phone: String,
    val avatar: String?,
    val position: String,
    val roles: List<Role>,
    val authConfig: AuthConfiguration,
    val iboxCredentials: Credentials?,
) {
    /** The ids of the employee's shops: the current one, then the additional outlets. */
    val shopIds: List<String> get() = listOfNotNull(currentShopId) + additionalOutlets

    /** The shops already loaded with the profile: the profile record carries none. */
    val loadedShopIds: List<String>? get() = null

    /**
     * The roles field is a list, so an employee may hold several roles at once.
     */
    enum class Role {
        SELLER,
        MERCHANDISER,
        COURIER,
        SHIPPER,
    }
}
