package timing

/**
 * end stays 0 until it is set, so a zero end means not finished.
 */
class TimeHolder(val start: Long) {

    var end: Long = 0L
}
