/*
 * Checks InputFieldView's listeners and its clear icon. Setting value is reported to
 * textChangeListener, and the Done action passes the text to doneClickListener. The icon shows
 * only while clearEnabled is on and the field holds text, and clicking it empties the value.
 */
package ru.dalvoza.design

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pridano.customer.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InputFieldViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).create().get().apply {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
    }

    @Test
    fun fieldReportsTextAndDoneAndClearsItsValue() {
        val field = InputFieldView(activity, null)
        val changes = mutableListOf<String>()
        val done = mutableListOf<String>()
        field.textChangeListener = { changes += it.toString() }
        field.doneClickListener = { done += it.toString() }
        field.clearEnabled = true
        val clear = field.findViewById<View>(R.id.ivClearIF_CV)!!
        // The field is empty, so the icon stays hidden even with clearing enabled.
        assertEquals(View.GONE, clear.visibility)

        field.value = "Ivan"
        assertEquals("Ivan", changes.last())
        assertEquals(View.VISIBLE, clear.visibility)

        // Calling onEditorAction with IME_ACTION_DONE takes the same path as pressing the
        // keyboard's Done key.
        field.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(listOf("Ivan"), done)

        // Clearing empties the value and hides the icon again.
        clear.performClick()
        assertEquals("", field.value.toString())
        assertEquals(View.GONE, clear.visibility)

        // With clearEnabled off, the icon stays hidden even while the field holds text.
        field.clearEnabled = false
        field.value = "Petr"
        assertEquals(View.GONE, clear.visibility)
    }
}
