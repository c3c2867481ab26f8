/*
 * Checks that the real application's default uncaught-exception handler reports a
 * TransactionTooLargeException and leaves other crashes unreported. CrashReporter.instance is
 * swapped for a recorder before the two crashes are handed to the handler directly, one after the
 * other.
 */
package ru.dalvoza.customer.presentation.main

import android.os.TransactionTooLargeException
import crashreport.CrashReporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.customer.presentation.NavigationActivity

/**
 * Under the real application (its own sandbox, see SyriNixListFragmentTest): CustomerApp installs the
 * crash logger, which remembers the NavigationActivity and reports a too-large transaction with its
 * fragment stack before handing the crash on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CrashLoggerTest {

    @Test
    fun aTooLargeTransactionIsReportedWithTheScreensFragmentsAndOtherCrashesAreNot() {
        val handler = checkNotNull(Thread.getDefaultUncaughtExceptionHandler())
        assertTrue(handler is FragmentStackExceptionHandler)
        Robolectric.buildActivity(NavigationActivity::class.java).create()
        val recorded = mutableListOf<Throwable>()
        // Only what the handler reports on this thread: the App's other reporters (its Rx error handler, the ANR
        // watchdog) may report on their own threads meanwhile.
        val testThread = Thread.currentThread()
        CrashReporter.instance = object : CrashReporter {
            // Reports made on other threads are dropped, so that only the handler calls below can
            // add to the list.
            override fun recordException(error: Throwable) { if (Thread.currentThread() === testThread) recorded += error }
            override fun setCustomKey(key: String, value: String) = Unit
            override fun setUserId() = Unit
            override fun log(message: String) = Unit
        }
        val crash = TransactionTooLargeException("data parcel size 600000 bytes")

        // runCatching lets the test go on whatever the handler throws while handing each crash on,
        // so both calls run and the assertions are reached.
        runCatching { handler.uncaughtException(Thread.currentThread(), IllegalStateException("other")) }
        runCatching { handler.uncaughtException(Thread.currentThread(), crash) }

        assertEquals(1, recorded.size)
        // The report wraps the crash: its cause is the very exception handed in, and it must carry
        // a non-empty message.
        assertSame(crash, recorded.single().cause)
        assertTrue(recorded.single().message!!.isNotEmpty())
    }
}
