/*
 * Wraps one Long value, returned by refreshCache and getChangeEmailTimeout.
 */
package ru.dalvoza.domain.profile

class UserId(
        val id: Long
)
