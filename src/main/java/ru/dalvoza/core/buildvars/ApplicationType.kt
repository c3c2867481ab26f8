/*
 * Tells shared code which of the two apps the running build is.
 */
package ru.dalvoza.core.buildvars

/** The customer app and the employee app share this code; each build is one of them. */
enum class ApplicationType {
    CUSTOMER,
    EMPLOYEE
}
