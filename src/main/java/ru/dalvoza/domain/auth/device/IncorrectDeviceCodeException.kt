/*
 * Declares an unchecked exception with no message or cause.
 */
package ru.dalvoza.domain.auth.device

class IncorrectDeviceCodeException : RuntimeException()
