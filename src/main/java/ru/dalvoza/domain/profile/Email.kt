/*
 * Wraps one email address string, yielded by checkEmailAvailable and passed through ChangeEmail.
 */
package ru.dalvoza.domain.profile

class Email(val email: String)
