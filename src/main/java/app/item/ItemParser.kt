/*
 * Validates single string values and builds a typed item from a key-value map.
 */
package app.item

interface ItemParser<T: Item> {

    fun isValid(value: String): Boolean

    fun parse(values: Map<String, String>): T
}
