/*
 * Wraps integer equality as a JVM static method on a ValueMarker type.
 */
package app.reclamation2

import app.common.ValueMarker

class IntEquality : ValueMarker {
    companion object {
        @JvmStatic
        fun areEqual(first: Int, second: Int): Boolean = first == second
    }
}
