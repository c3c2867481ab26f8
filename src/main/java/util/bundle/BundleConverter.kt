/*
 * Converts a Bundle into a LinkedHashMap in key order, turning nested Bundles into maps and
 * iterables or arrays into lists.
 */
package util.bundle

import android.os.Bundle

fun Bundle.toMap(): LinkedHashMap<String, Any?> {
    val map: LinkedHashMap<String, Any?> = linkedMapOf()

    for (key in keySet()) {
        var value: Any? = get(key)

        // Any other value, including null, is stored unchanged.
        when (value) {
            is Bundle -> value = value.toMap()
            is Iterable<*> -> value = value.toList().toPlainList()
            is Array<*> -> value = value.toList().toPlainList()
        }

        map[key] = value
    }

    return map
}

// Only the first element decides how the whole list is converted
fun <T> List<T>.toPlainList(): List<*> =
        when {
            this.isEmpty() -> this
            this.first() is Bundle -> this.map { (it as Bundle).toMap() }
            // Nesting is handled level by level; for example, a list holding one ArrayList of
            // Bundles becomes a list holding one list of maps.
            this.first() is ArrayList<*> -> this.map { (it as ArrayList<*>).toPlainList() }
            else -> this
        }
