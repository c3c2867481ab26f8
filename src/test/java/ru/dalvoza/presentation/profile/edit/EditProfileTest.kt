/*
 * Runs the whole customer app against AppBackend, whose server keeps users and navigation groups
 * as JSON tables. Tests fill these tables before start and read them after a save. openEditProfile
 * seeds u1, signs in through startToMain, opens the profile tab and taps the customer's name.
 * Every later step waits with idleUntil for the view it needs rather than relying on timing. The
 * activity controller is kept in app so that stop can tear it down, drain the main looper and only
 * then stop the backend.
 */
package ru.dalvoza.presentation.profile.edit

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.google.gson.JsonObject
import java.time.Duration
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.ui.NameSuggestionsFragment
import ru.pridano.customer.R

/**
 * The customer's own data as the profile card opens it (the profile tab's card → EditProfileFragment), under the
 * real App over the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditProfileTest {
    /**
     * Created lazily, so each test instance starts its own backend on first use.
     */
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // The activity goes through pause, stop and destroy before the backend stops, so its
        // teardown work still runs against a live server.
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    @Test
    fun `the name is taken from the suggestions and a taken e-mail is refused before another is saved`() {
        val users = backend.server.store.table<JsonObject>("users")
        users["u2"] = JsonParser.parseString(
            """{"id":"u2","phone":"+79007654321","first_name":"Annabel","last_name":"Lee","gender":"FEMALE","email":"lee@mail.ru","balance":"0","products":[]}""").asJsonObject
        // u1 carries a pending_mail, which the wait for the disabled resend link below depends on.
        val main = openEditProfile(
            """{"id":"u1","phone":"+79001234567","first_name":"Anna","last_name":"Ivanova","gender":"FEMALE","email":"anna@mail.ru","pending_mail":"anna.old@mail.ru","balance":"0","products":[]}""")
        // The name field showing Anna marks that the profile has loaded into the edit screen.
        idleUntil { main.shown<EditProfileFragment>()?.view?.findViewById<EditText>(R.id.etName)?.text?.toString() == "Anna" }
        val edit = checkNotNull(main.shown<EditProfileFragment>()) { "no edit-profile screen" }.requireView()
        // A change of e-mail still waiting for its link holds the link's resending back for a while.
        idleUntil { edit.findViewById<View>(R.id.tvSendLinkAgain)?.isEnabled == false }
        assertEquals(false, edit.findViewById<View>(R.id.tvSendLinkAgain)!!.isEnabled)

        // A tap on the name field opens the suggestions; typing asks for them, and the one picked fills the field.
        val time = SystemClock.uptimeMillis()
        // Only an ACTION_UP event is dispatched to the name field, with no ACTION_DOWN before it.
        edit.findViewById<EditText>(R.id.etName)!!.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // The suggestions are Compose content, so the screen counts as ready once a node with a
        // SetText action exists.
        idleUntil { main.shown<NameSuggestionsFragment>()?.view?.composeNodes().orEmpty().any { SemanticsActions.SetText in it.config } }
        val suggestions = main.shown<NameSuggestionsFragment>()!!.requireView()
        // The query is entered by invoking that node's SetText semantics action directly with
        // "Ann".
        suggestions.composeNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Ann"))
        idleUntil(clock = true) { "Annabel" in suggestions.composeTexts() }
        suggestions.clickText("Annabel")
        // Picking a suggestion is expected to close the suggestions screen, after which the name
        // field holds the pick.
        idleUntil { main.shown<NameSuggestionsFragment>() == null }
        assertEquals("Annabel", edit.findViewById<EditText>(R.id.etName)!!.text.toString())

        // Another customer's e-mail is refused with the screen's own dialog; a free one is saved with the name.
        edit.findViewById<EditText>(R.id.etEmail)!!.setText("lee@mail.ru")
        edit.findViewById<View>(R.id.btnSave)!!.performClick()
        // The refusal is recognized by an AlertBottomSheetFragment tagged email_used among the
        // fragments under main.
        idleUntil { main.fragmentsUnder().any { it is AlertBottomSheetFragment && it.tag == "email_used" } }
        main.fragmentsUnder().filterIsInstance<AlertBottomSheetFragment>().single { it.tag == "email_used" }.dismiss()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the save button takes one tap in half a second
        edit.findViewById<EditText>(R.id.etEmail)!!.setText("anna.new@mail.ru")
        edit.findViewById<View>(R.id.btnSave)!!.performClick()
        // The save counts as finished once the edit screen is gone.
        idleUntil { main.shown<EditProfileFragment>() == null }

        // The new address is stored in pending_mail, not email, alongside the new first name.
        assertEquals(listOf("Annabel", "anna.new@mail.ru"), listOf(users["u1"]!!.get("first_name").asString, users["u1"]!!.get("pending_mail").asString))

        // The edit screen that the profile's card opens again shows what was saved.
        idleUntil { main.shown<EditProfileFragment>() == null && main.requireView().composeTexts().any { it.endsWith(" Ivanova") } }
        // The last name is unchanged but the first name is now Annabel, so the profile's name text
        // is found by its ending.
        main.requireView().clickText(main.requireView().composeTexts().first { it.endsWith(" Ivanova") })
        idleUntil { main.shown<EditProfileFragment>()?.view?.findViewById<EditText>(R.id.etName)?.text?.toString() == "Annabel" }
        assertEquals("Annabel", main.shown<EditProfileFragment>()!!.requireView().findViewById<EditText>(R.id.etName)!!.text.toString())
    }

    @Test
    fun `saving only a new name sends no change of the unchanged e-mail`() {
        val users = backend.server.store.table<JsonObject>("users")
        val main = openEditProfile(
            """{"id":"u1","phone":"+79001234567","first_name":"Anna","last_name":"Ivanova","gender":"FEMALE","email":"anna@mail.ru","balance":"0","products":[]}""")
        idleUntil { main.shown<EditProfileFragment>()?.view?.findViewById<EditText>(R.id.etEmail)?.text?.toString() == "anna@mail.ru" }
        val edit = checkNotNull(main.shown<EditProfileFragment>()) { "no edit-profile screen" }.requireView()
        edit.findViewById<EditText>(R.id.etName)!!.setText("Anya")
        edit.findViewById<View>(R.id.btnSave)!!.performClick()
        idleUntil { main.shown<EditProfileFragment>() == null }

        // No pending_mail is written when only the name changes, so get returns null and the safe
        // call yields null.
        assertEquals(listOf("Anya", null), listOf(users["u1"]!!.get("first_name").asString, users["u1"]!!.get("pending_mail")?.asString))
    }

    /** Stores [user] as u1 (Anna Ivanova), signs in, and taps the name on the profile tab, which opens the edit screen. */
    private fun openEditProfile(user: String) = run {
        // The user is seeded before the app starts, so the sign-in finds u1.
        backend.server.store.table<JsonObject>("users")["u1"] = JsonParser.parseString(user).asJsonObject
        backend.server.store.table<JsonObject>("navigation-groups")["g1"] = JsonParser.parseString(
            """{"id":"g1","name":"Profile","slug":"profile-v3","items":[]}""").asJsonObject
        // startToMain signs in as u1, and the controller is stored in app so that stop can destroy
        // it.
        val main = backend.startToMain("u1").also { app = it }.main
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.PROFILE)
        // Waits for the profile tab's Compose content to show the full name before tapping it.
        idleUntil { "Anna Ivanova" in main.requireView().composeTexts() }
        main.requireView().clickText("Anna Ivanova")
        main
    }
}
