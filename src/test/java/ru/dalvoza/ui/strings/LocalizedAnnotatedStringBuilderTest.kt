/*
 * Checks that LocalizedAnnotatedStringBuilder adds a click annotation only for an argument that
 * appears in the built text.
 */
package ru.dalvoza.ui.strings

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pridano.customer.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalizedAnnotatedStringBuilderTest {

    @Test
    fun anArgumentThatTheStringDoesNotShowGetsNoClickRange() {
        val builder = LocalizedAnnotatedStringBuilder(R.string.shops_search_check_text)
        builder.argument("смените регион") { onClick {} }
        builder.argument("город") { onClick {} }

        val text = builder.build(RuntimeEnvironment.getApplication().resources).value

        assertEquals("Проверьте запрос или смените регион", text.text)
        val clicks = text.getStringAnnotations(0, text.length).map { Triple(it.tag, it.start, it.end) }
        // The only range is tagged "0" and spans 21 to 35, which is where "смените регион" sits in
        // the 35-character text. The second argument does not appear, so it gets no range.
        assertEquals(listOf(Triple("0", 21, 35)), clicks)
    }
}
