package ru.dalvoza.domain.order

/**
 * A seller order needs the employee to be at a shop; carries the employee that has none.
 */
class RequeriedException(val employeeId: String) : RuntimeException()
