/*
 * Declares an unchecked exception with no message, recognised only by its type.
 */
package ru.dalvoza.domain.auth.employee

class EmployeeDoesNotExistException : RuntimeException()
