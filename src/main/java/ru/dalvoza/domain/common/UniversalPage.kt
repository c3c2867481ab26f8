/*
 * One loaded page of items, with the request for the following page and a flag marking the initial
 * request.
 */
package ru.dalvoza.domain.common

data class UniversalPage<out T>(
    val nextPage: PageRequest?,
    val items: List<T>,
    val initialRequest: Boolean
)
