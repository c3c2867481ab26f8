/*
 * Immutable holder for a person's full name, email and phone.
 */
package app.order2

class ContactDetails(
        val fullName: String,
        val email: String,
        val phone: String
)
