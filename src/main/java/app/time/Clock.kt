/*
 * Abstracts reading the current zoned date and time behind one method.
 */
package app.time

import org.threeten.bp.ZonedDateTime

interface Clock {
    fun now(): ZonedDateTime
}
