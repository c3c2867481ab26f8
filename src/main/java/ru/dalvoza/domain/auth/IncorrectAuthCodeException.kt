/*
 * Unchecked exception for a rejected auth code, created without a message.
 */
package ru.dalvoza.domain.auth

class IncorrectAuthCodeException : RuntimeException()
