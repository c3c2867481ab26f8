/*
 * Server-reported network failure; field and code are optional and may be null.
 */
package ru.dalvoza.domain

class ServerException(
    message: String,
    val field: String?,
    val code: String?
) :
    NetworkException(message)
