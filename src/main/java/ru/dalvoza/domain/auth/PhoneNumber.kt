/*
 * Inline value class that gives a raw phone string its own type, with no validation.
 */
package ru.dalvoza.domain.auth

@JvmInline
value class PhoneNumber(val value: String)
