/*
 * Holds a fixed set of two parameter key strings.
 */
package ru.dalvoza.presentation.base.navigation.deep

object EmployeeParamKeys {
  val keys = setOf("employee_id", "ref_employee")
}
