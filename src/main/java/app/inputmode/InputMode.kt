/*
 * Wraps an integer input mode with value equality and a matching hash. 1 prints as Touch, 2 as
 * Keyboard, and anything else as Error.
 */
package app.inputmode

class InputMode(val value: Int) {
    override fun equals(other: Any?): Boolean {
        return other is InputMode && value == other.value
    }

    override fun hashCode(): Int {
        return value
    }

    override fun toString(): String {
        return when (value) {
            1 -> "Touch"
            2 -> "Keyboard"
            else -> "Error"
        }
    }
}
