/*
 * Checks that CodeInputView copies the text of its etCode field into one text cell per character.
 * The text is capped at codeLength, and the cells are rebuilt empty when codeLength changes.
 */
package ru.dalvoza.design

import android.app.Activity
import androidx.appcompat.widget.AppCompatTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pridano.customer.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CodeInputViewTest {

    /**
     * The theme is set on the activity before the view is created from it.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get().apply {
        setTheme(R.style.Theme_585zolotoy)
    }

    /**
     * Collects the text of each AppCompatTextView child in order; children of other types are
     * skipped.
     */
    private fun CodeInputView.cells(): List<String> = (0 until childCount).map(::getChildAt)
        .filterIsInstance<AppCompatTextView>().map { it.text.toString() }

    @Test
    fun typedCodeFillsTheCellsUpToTheCodeLength() {
        val view = CodeInputView(activity, null)
        assertEquals(listOf("", "", "", ""), view.cells())

        view.etCode.setText("12")
        assertEquals(listOf("1", "2", "", ""), view.cells())

        // With the length of 4 seen above, six typed digits are cut to "1234".
        view.etCode.setText("123456")
        assertEquals("1234", view.etCode.text.toString())
        assertEquals(listOf("1", "2", "3", "4"), view.cells())

        // Raising the length to 6 rebuilds six empty cells rather than refilling them from the old
        // text.
        view.codeLength = 6
        assertEquals(listOf("", "", "", "", "", ""), view.cells())
    }
}
