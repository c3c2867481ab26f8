/*
 * Callback contract with one method receiving a position as an Int, in milliseconds.
 */
package app.player

interface PositionListener {
    fun onPositionChanged(positionMs: Int)
}
