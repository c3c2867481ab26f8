/*
 * Functional interface that maps an integer resource id to a string.
 */
package ru.dalvoza.navgroup

fun interface StringResolver {
    fun resolve(resourceId: Int): String
}
