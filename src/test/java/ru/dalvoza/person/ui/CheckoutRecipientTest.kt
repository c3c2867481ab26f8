/*
 * Runs the recipient form from the checkout under the real app. A customer with empty names is
 * signed in, the name fields are filled through the suggestions screen, the phone is replaced
 * through the phone screen, and the test reads the profile stored on the device afterwards. A
 * second user, u9, holds the surname and name that the typed queries pick. type() writes into
 * Compose through semantics actions rather than a keyboard. stop() destroys the activity and
 * drains the main looper before it stops the server.
 */
package ru.dalvoza.person.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import backend.DataShopEndpoints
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
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.clickText
import ru.dalvoza.data.composeNodes
import ru.dalvoza.data.composeTexts
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.openCheckout
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.data.viewModel
import ru.dalvoza.person.presentation.EditPersonComponent
import ru.dalvoza.person.presentation.ScreenState
import ru.dalvoza.phone.ui.EditPhoneFragment
import ru.dalvoza.ui.NameSuggestionsFragment
import ru.pridano.customer.R

/**
 * A new customer (signed in by phone, no name yet) at the cart's checkout, under the real App: the recipient's
 * button opens the person form, whose surname and name come from the name suggestions and whose phone is changed
 * on the phone screen; saving it keeps both in the customer's stored profile, the checkout's recipient.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckoutRecipientTest {
    /**
     * Created on first use; stop() also reaches it, so it exists at teardown.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Stays null if the test fails before startToMain, and then stop() skips the activity.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /**
     * Calls the SetText action of the first semantics node that has one, as typing would. first
     * throws NoSuchElementException when the view has no editable node, which is why callers first
     * wait for one.
     */
    private fun android.view.View.type(text: String) =
        composeNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    @Test
    fun `a new customer's recipient form takes the name from the suggestions and another phone, and keeps both for the checkout`() {
        val store = backend.server.store
        val users = store.table<JsonObject>("users")
        // Empty first and last names leave the form's name fields for the suggestions to fill.
        users["u3"] = JsonParser.parseString(
            """{"id":"u3","phone":"+79001234569","first_name":"","last_name":"","gender":"FEMALE","balance":"0","products":[]}""").asJsonObject
        users["u9"] = JsonParser.parseString(
            """{"id":"u9","phone":"+79009999999","first_name":"Мария","last_name":"Смирнова","gender":"FEMALE","balance":"0","products":[]}""").asJsonObject
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Кольцо","price":"100","size_properties":[{"size":"M"}]}""")
        DataShopEndpoints.setStock(store, "p1", "M", 3)
        val main = backend.startToMain("u3").also { app = it }.main
        val data = requireNotNull(AuthComponent.Holder.instance)
        // blockingGet puts p1 in size M into the cart before the checkout is opened.
        data.cartDomain().addProductToCart("p1", "M", null).blockingGet()
        // The signed-in customer's profile is stored on the device, as the app's sign-in leaves it.
        data.profileDomain().getUserSingle().blockingGet()

        val checkout = main.openCheckout().requireView()
        // Polls the Compose texts until the recipient button's label is drawn.
        idleUntil(300) { "Заполнить свои данные" in checkout.composeTexts() }
        checkout.clickText("Заполнить свои данные")

        idleUntil(300) { main.shown<EditPersonFragment>() != null }
        val person = main.shown<EditPersonFragment>()!!
        val component = person.viewModel<EditPersonComponent>()
        // The as? cast makes form() null while the screen is in any other state, so idleUntil can
        // poll it.
        fun form() = component.screenStates.value.state as? ScreenState.Ready
        idleUntil(300) { form() != null }
        assertTrue("Получатель" in person.requireView().composeTexts())

        // Surname, then name: each field's tap opens the suggestions, and the one picked fills the field.
        for ((open, query, pick) in listOf(Triple(form()!!.onSurnameClick, "Смир", "Смирнова"), Triple(form()!!.onNameClick, "Мар", "Мария"))) {
            open()
            // Typing needs an editable node, so the test waits until the suggestions screen has
            // one.
            idleUntil(300) { main.shown<NameSuggestionsFragment>()?.view?.composeNodes().orEmpty().any { SemanticsActions.SetText in it.config } }
            val suggestions = main.shown<NameSuggestionsFragment>()!!.requireView()
            suggestions.type(query)
            idleUntil(300, clock = true) { pick in suggestions.composeTexts() }
            suggestions.clickText(pick)
            idleUntil(300) { main.shown<NameSuggestionsFragment>() == null }
        }
        // The name is filled last, so it is the one waited on; the surname is only checked after
        // it.
        idleUntil(300) { form()?.nameTextFieldState?.text?.value == "Мария" }
        assertEquals("Смирнова", form()!!.surnameTextFieldState.text.value)

        // The phone field opens the phone screen; a typed number is offered as an entry, and the one picked comes back.
        form()!!.onPhoneClick()
        idleUntil(300) { main.shown<EditPhoneFragment>()?.view?.composeNodes().orEmpty().any { SemanticsActions.SetText in it.config } }
        val phone = main.shown<EditPhoneFragment>()!!.requireView()
        phone.type("79005550011")
        // A lambda, so every poll reads the texts again. It skips the raw typed text and looks for
        // the offered entry, which holds the same digit groups in another form.
        val entry = { phone.composeTexts().firstOrNull { it.contains("555") && it.contains("11") && it != "79005550011" } }
        idleUntil(300) { entry() != null }
        phone.clickText(entry()!!)
        // Waits for both the phone screen to close and the form's phone field to take the picked
        // number.
        idleUntil(300) { main.shown<EditPhoneFragment>() == null && form()?.phoneTextFieldState?.text?.value.orEmpty().contains("555") }

        form()!!.saveClick()
        // The person screen closing means the save has finished.
        idleUntil(300) { main.shown<EditPersonFragment>() == null }
        // The stored profile, which the checkout's recipient shows, holds the name and the phone picked.
        val saved = requireNotNull(data.profileDomain().getUser())
        // The stored phone holds the plain digits that were typed, whatever form the picked entry
        // was shown in.
        assertEquals(listOf("Мария", "Смирнова", "79005550011"), listOf(saved.firstName, saved.lastName, saved.phone))
    }
}
