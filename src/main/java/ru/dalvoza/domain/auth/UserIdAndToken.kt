/*
 * Immutable pair of a user id and its token, with value equality from the data class.
 */
package ru.dalvoza.domain.auth

data class UserIdAndToken(

    val userId: String,
    val token: String

)
