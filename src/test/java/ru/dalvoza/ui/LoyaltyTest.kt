/*
 * Runs the loyalty flow in the real NavigationActivity, with the backend's store seeded with a
 * customer, a bonus card, an empty profile menu and 25 bonuses. From the profile the card opens
 * the loyalty fragment. Scrolling its list to the end loads the history page after page until it
 * holds exactly the 25 bonuses. Going back then leaves the card's details link, which opens the
 * card's sheet. Every step waits on what is shown, because loading and navigation run on the main
 * looper.
 */
package ru.dalvoza.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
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
import ru.dalvoza.customer.presentation.newprofile.bonuscard.NewBonusCardBottomSheetFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.clickText
import ru.dalvoza.data.composeNodes
import ru.dalvoza.data.composeTexts
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.pridano.customer.R

/**
 * The loyalty account as the profile tab shows it (its bonus card, the loyalty screen that the card opens, the card's
 * sheet), under the real App over the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoyaltyTest {
    /**
     * Built on the first put; stop stops it after the activity is torn down.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Set once startToMain returns, so the teardown in stop can reach the activity.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Runs the activity's lifecycle down in order. This is skipped when no activity was
        // started.
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun put(table: String, id: String, json: String) {
        backend.server.store.table<JsonObject>(table)[id] = JsonParser.parseString(json).asJsonObject
    }

    @Test
    fun `the bonus card opens the history page by page, and its details open the card's sheet`() {
        // The customer's balance of 150 is present, with the time it was updated.
        put("users", "u1", """{"id":"u1","phone":"+79001234567","first_name":"Anna","last_name":"Ivanova","gender":"FEMALE",
            "balance":"150","balance_updated":"2026-03-01T10:15:00+03:00","products":[]}""")
        // The card's number is the text the profile shows, and clicking it opens the loyalty
        // screen.
        put("bonus-cards", "c1", """{"id":"c1","user":"u1","number":"7000123","issued":"2025-01-01"}""")
        // The profile menu group has no items, so only the card's content fills the profile.
        put("navigation-groups", "g1", """{"id":"g1","name":"Profile","slug":"profile-v3","items":[]}""")
        for (day in 1..25) {
            // Pads the day to two digits, for example 3 becomes "03". The bonuses are therefore
            // b01 to b25, one per day of one month.
            val n = "%02d".format(day)
            put("bonuses", "b$n", """{"id":"b$n","user":"u1","created":"2026-01-${n}T10:00:00","name":"Bonus $n","amount":10,
                "type":"CHARGE","start":"2026-01-$n","end":"2026-12-31"}""")
        }
        val main = backend.startToMain("u1").also { app = it }.main
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.PROFILE)
        idleUntil { "7000123" in main.requireView().composeTexts() }

        // The card opens the loyalty screen with the first page of the history; the end of the list brings the next.
        main.requireView().clickText("7000123")
        // Bonus 25 appears on the first page, and Bonus 01 appears only after the list is scrolled
        // further.
        idleUntil { "Bonus 25" in main.shown<LoyaltyFragment>()?.view?.composeTexts().orEmpty() }
        val loyalty = checkNotNull(main.shown<LoyaltyFragment>()) { "no loyalty screen" }.requireView()
        fun scrollToEnd() {
            val list = loyalty.composeNodes().first { SemanticsActions.ScrollBy in it.config }
            // A scroll of 100000 px down reaches the end of whatever the list holds at that
            // moment.
            list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100_000f)
        }
        // Each attempt scrolls again before checking, so every page that arrives moves the end and
        // the next scroll reaches the new one.
        idleUntil { scrollToEnd(); "Bonus 01" in loyalty.composeTexts() }
        assertTrue("Bonus 01" in loyalty.composeTexts())
        // Each page comes once and the history ends after the last: the month's header and the 25 bonuses, however
        // often the end is reached again.
        repeat(5) { scrollToEnd(); idleUntil(steps = 10) { false } }
        // IndexForKey maps a lazy list item's key to its current index, and returns -1 when no
        // item has that key.
        val indexForKey = loyalty.composeNodes().first { SemanticsProperties.IndexForKey in it.config }.config[SemanticsProperties.IndexForKey]
        // Item history_25 exists and history_26 does not, so the repeated scrolls added no
        // duplicate or extra rows.
        assertEquals(listOf(true, -1), listOf(indexForKey("history_25") >= 0, indexForKey("history_26")))

        // Back on the profile, the card's details link opens its sheet.
        @Suppress("DEPRECATION") app!!.get().onBackPressed()
        // The back press closes the loyalty fragment, and the profile then shows the card's
        // "Подробнее" link again.
        idleUntil { main.shown<LoyaltyFragment>() == null && "Подробнее" in main.requireView().composeTexts() }
        main.requireView().clickText("Подробнее")
        // The sheet is looked for among all fragments under main, however deeply they are nested.
        idleUntil { main.fragmentsUnder().any { it is NewBonusCardBottomSheetFragment } }
        assertTrue(main.fragmentsUnder().any { it is NewBonusCardBottomSheetFragment })
    }
}
