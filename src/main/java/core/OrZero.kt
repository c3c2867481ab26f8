/*
 * Maps null to 0 and keeps any other value, so 7 stays 7.
 */
package core

fun Int?.orZero(): Int = this ?: 0
