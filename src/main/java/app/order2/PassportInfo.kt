/*
 * Holds identity document details; issueDate is nullable, so an unknown issue date is allowed.
 */
package app.order2

import org.threeten.bp.LocalDate

class PassportInfo(
        val documentType: String,
        val documentSeries: String,
        val documentNumber: String,
        val issuedBy: String,
        val issueDate: LocalDate?,
        val addressOfRegistration: String,
        postalAddress: String
)
