/*
 * Unchecked exception with no message; the unbind error handler completes quietly on it.
 */
package ru.dalvoza.data.registration

class DalvozaClientIdDoesNotExistException : RuntimeException()
