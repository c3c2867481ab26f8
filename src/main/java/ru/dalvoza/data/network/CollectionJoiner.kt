/*
 * Joins strings with commas between them and no trailing comma; empty input gives an empty string.
 */
package ru.dalvoza.data.network

internal fun Collection<String>.joinWithCommas(): String {
    val size = this.size
    val b = StringBuilder()
    this.forEachIndexed { index, s ->
        b.append(s)
        if(size-1 > index) b.append(",")
    }

    return b.toString()
}
