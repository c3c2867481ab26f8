/*
 * Runs a block with value only on the first runOnce call.
 */
package app.di3

class OneShot<T> (val value: T) {
    var invoked = false

    fun runOnce(block: (T) -> Unit) {
        if (invoked) return
        // Set before the block runs, so a re-entrant or throwing block is not run again.
        invoked = true

        block(value)
    }
}
