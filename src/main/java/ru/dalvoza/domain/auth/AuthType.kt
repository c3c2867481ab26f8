/*
 * Plain enum of the three sign-in roles, with no extra data.
 */
package ru.dalvoza.domain.auth

/**
 * Who signs in: a customer, an employee, or a seller (an employee who also has a customer account).
 */
enum class AuthType {
    CUSTOMER,
    EMPLOYEE,
    SELLER,
}
