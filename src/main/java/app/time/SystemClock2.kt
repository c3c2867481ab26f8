/*
 * Clock implementation reading the system clock in the system default time zone.
 */
package app.time

import org.threeten.bp.ZonedDateTime

class SystemClock2 : Clock {
    override fun now(): ZonedDateTime = ZonedDateTime.now()
}
