package timing

/**
 * end stays 0 until it is set, so a zero end means not finished.
 */
class TimeHolder(val start: Long) {

    var end: Long = 0L

    /** A window of [start] milliseconds begins now. */
    fun updateEnd() {
        end = System.currentTimeMillis() + start
    }

    /** The window that [updateEnd] began is over (or none began yet). */
    fun isStale(): Boolean = System.currentTimeMillis() > end
}
