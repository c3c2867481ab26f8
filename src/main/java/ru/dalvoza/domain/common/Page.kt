/*
 * List of items with a count that is stored separately and is not checked against the list size.
 */
package ru.dalvoza.domain.common

data class Page<out T>(val items: List<T>, val count: Int)
