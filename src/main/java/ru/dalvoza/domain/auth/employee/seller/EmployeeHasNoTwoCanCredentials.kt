/*
 * Declares a Throwable subclass with a fixed message; because it is not an Exception, handlers
 * that catch only Exception pass it by.
 */
package ru.dalvoza.domain.auth.employee.seller

class EmployeeHasNoTwoCanCredentials : Throwable("Employee has not 2CAN credentials present")
