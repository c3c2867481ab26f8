/*
 * Checks that the date spinner's Add button reports the date its wheels are set to. At first that
 * is today; after the previous year's item is tapped, it is one year earlier.
 */
package ru.pridano.design.compose.designsystem

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pridano.design.compose.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShowDateSpinnerTest {

    @Test
    fun addReportsTheDateTheWheelsSnappedTo() {
        val added = mutableListOf<LocalDate>()
        // Read before the spinner is composed; both expected values are derived from it.
        val today = LocalDate.now()
        val host = ComposeHost { ShowDateSpinner(onValueChange = { added += it }) }
        host.tap("Добавить")
        assertEquals(listOf(today), added)

        // The test expects a tap on a year item to make it the year wheel's value, while day and
        // month stay as they were.
        host.tap((today.year - 1).toString())
        host.tap("Добавить")
        assertEquals(today.minusYears(1), added.last())
    }
}
