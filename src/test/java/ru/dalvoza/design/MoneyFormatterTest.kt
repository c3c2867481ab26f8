/*
 * Checks MoneyFormatter's price text, its phone mask and its countdown text, in a plain JUnit
 * class with no Android runner.
 */
package ru.dalvoza.design

import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test

class MoneyFormatterTest {

    private val formatter = MoneyFormatter()

    @Test
    fun `prices group thousands and show cents only when there are some`() {
        // Thousands are grouped with a space and the decimal mark is a comma: 1234.5 gives "1
        // 234,50", while 150.0 gets no decimals at all.
        assertEquals("1 234,50", formatter.formatPrice(1234.5))
        assertEquals("150", formatter.formatPrice(150.0))
        assertEquals("+5,25", formatter.signedFormat.format(5.25))
    }

    @Test
    fun `a tel link is masked as a Russian phone number`() {
        assertEquals("+7 (999) 123-45-67", MoneyFormatter.applyMask("tel:+79991234567"))
        // A partial number fills the mask only as far as its digits go, and null leaves just the
        // "+7 (" prefix.
        assertEquals("+7 (999) 12", MoneyFormatter.applyMask("+7999 12"))
        assertEquals("+7 (", MoneyFormatter.applyMask(null))
    }

    @Test
    fun `time left reads as minutes and seconds`() {
        assertEquals("01:15", MoneyFormatter.formatTimeLeft(Duration.ofSeconds(75)))
        // Minutes are not rolled into hours: 125 minutes reads "125:00".
        assertEquals("125:00", MoneyFormatter.formatTimeLeft(Duration.ofMinutes(125)))
    }
}
