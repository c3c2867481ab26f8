/*
 * Type names which of the two preference stores is meant.
 */
package ru.dalvoza.data.di.common

/** The customer's and the employee's stored data are kept in stores of their own. */
object PreferenceFactory {
    enum class Type {
        CUSTOMER,
        EMPLOYEE
    }
}
