/*
 * Network failure for a missing resource, carrying only a message.
 */
package ru.dalvoza.domain

class NotFoundException(message: String) : NetworkException(message)
