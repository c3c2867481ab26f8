/*
 * Holds one timeout in milliseconds, fixed at construction and never range-checked.
 */
package ru.dalvoza.domain.auth

class TimeoutConfig(
    val timeoutMillis: Long
)
