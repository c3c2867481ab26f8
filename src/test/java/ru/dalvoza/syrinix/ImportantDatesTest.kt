/*
 * Walks the important dates flow through the real NavigationActivity, with the backend's store
 * both seeding the data and receiving the result. The test opens the profile tab, then the list,
 * then the full choice of types and then the form. It saves once with no date to see the error,
 * then sets today's date from the date wheel and saves again. Each step waits for the text it
 * needs before clicking, because loading and navigation finish asynchronously on the main looper.
 */
package ru.dalvoza.syrinix

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.clickText
import ru.dalvoza.data.composeNodes
import ru.dalvoza.data.composeTexts
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.startToMain
import ru.pridano.customer.R

/**
 * The important dates as the profile menu opens them (the backend's "profile-v3" entry "syrinix"): the list, the
 * choice of a type and the new date's form, under the real App over the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImportantDatesTest {
    /**
     * The backend is built on first use, which is the first put.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Set as soon as startToMain returns, so that stop can tear the activity down. It stays null
     * if the test fails earlier.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // The activity's lifecycle is run down in order. All of it is skipped when no activity was
        // started.
        app?.pause()?.stop()?.destroy()
        // Runs whatever the teardown posted before the backend goes away.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /**
     * Parses json and stores it under id in the named table, replacing any row that already has
     * that id.
     */
    private fun put(table: String, id: String, json: String) {
        backend.server.store.table<JsonObject>(table)[id] = JsonParser.parseString(json).asJsonObject
    }

    /** From the list's "Другая дата", a type from the choice of all types, then the form: saved without a date first. */
    @Test
    fun `a date of a type chosen among all is created once it has a date`() {
        put("users", "u1", """{"id":"u1","phone":"+79001234567","first_name":"Anna","last_name":"Ivanova","gender":"FEMALE","balance":"0","products":[]}""")
        // The profile menu's group is found by the slug "profile-v3". Its one item, with the value
        // "syrinix", is the menu entry "Важные даты".
        put("navigation-groups", "g1", """{"id":"g1","name":"Профиль","slug":"profile-v3","items":[{"id":"d","name":"Важные даты","type":"SCREEN","value":"syrinix"}]}""")
        put("important-date-types", "t1", """{"id":"t1","name":"Birthday","icon":"B","gender":[],"is_shortlisted":true,"sort":1}""")
        // Wedding is not shortlisted, so it is reached only through "Другая дата" and the full
        // choice of types.
        put("important-date-types", "t2", """{"id":"t2","name":"Wedding","icon":"W","gender":[],"is_shortlisted":false,"sort":2}""")
        val main = backend.startToMain("u1").also { app = it }.main
        val root = app!!.get().window.decorView
        // Switches tabs through the bar view itself, the same path a tap on the bar takes.
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.PROFILE)
        idleUntil { "Важные даты" in root.composeTexts() }
        root.clickText("Важные даты")
        idleUntil { "Другая дата" in root.composeTexts() }
        root.clickText("Другая дата")
        idleUntil { "Wedding" in root.composeTexts() }
        root.clickText("Wedding")
        idleUntil { "Сохранить" in root.composeTexts() }
        root.clickText("Сохранить")
        // Saved without a date, the form asks for one.
        idleUntil { "Выберите дату" in root.composeTexts() }
        // The rejected save sent nothing, so the store's table is still empty.
        assertTrue(backend.server.store.table<JsonObject>("important-dates").isEmpty())
        // The date field opens the date wheel on a tap (a finger's press and release), whose button sets today.
        val create = app!!.get().supportFragmentManager.fragments.flatMap { it.fragmentsUnder() }
            .filterIsInstance<ru.dalvoza.syrinix.create.ui.CreateImportantDateTypeFragment>().single().requireView()
        // Of the form's editable fields, the last one is taken as the date field.
        val field = create.composeNodes().filter { it.config.getOrNull(SemanticsProperties.EditableText) != null }.last()
        // Goes through the view tree one level at a time, each level being the children of the
        // ViewGroups in the level before. ifEmpty ends the sequence at the first childless level.
        // The first ViewRootForTest found is the Compose host that receives the raw touches.
        val composeView = generateSequence(listOf(create)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().first { it is androidx.compose.ui.platform.ViewRootForTest }
        // boundsInRoot is measured in the Compose root's coordinates, and that root is
        // composeView, so the center can be used directly as the touch position.
        val center = field.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        composeView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        // A down and an up at the same point 50 ms apart count as a tap, not a drag or a long
        // press.
        composeView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, center.x, center.y, 0))
        // The wheel's button label comes from the app's string resources, so it matches whatever
        // the build's locale shows.
        val add = app!!.get().getString(R.string.add)
        idleUntil { add in root.composeTexts() }
        root.clickText(add)
        // Waits until some editable field shows today as day.month.year with two-digit day and
        // month, for example day 5 of month 3 as 05.03 followed by the year.
        idleUntil { java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy").format(java.time.LocalDate.now()) in root.composeNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text } }
        root.clickText("Сохранить")
        // This is the store's live table, so the wait below sees the row as soon as the save
        // arrives.
        val dates = backend.server.store.table<JsonObject>("important-dates")
        idleUntil { dates.isNotEmpty() }
        val today = java.time.LocalDate.now().toString()
        // Exactly one date is stored, with the chosen type t2 and today in ISO form
        // (year-month-day, as LocalDate.toString gives it).
        assertEquals(listOf("t2" to today), dates.values.map { it.get("date_type").asString to it.get("date").asString })
    }
}
