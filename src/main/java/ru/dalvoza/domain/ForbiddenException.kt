/*
 * Network error subtype that passes its message to NetworkException.
 */
package ru.dalvoza.domain

class ForbiddenException(val msg: String) : NetworkException(msg)
