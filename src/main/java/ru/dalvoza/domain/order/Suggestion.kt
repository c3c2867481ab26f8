/*
 * Holds a name and its unrestricted form; data class equality compares both.
 */
package ru.dalvoza.domain.order

data class Suggestion(
  val name: String,
  val unrestrictedName: String
)
