/*
 * Starts the full app as u1 after putting into the backend store a profile navigation group, the
 * user, a promotion and a promo code owned by that user. The test switches to the profile tab and
 * waits for the profile view model's Ready state to offer the codes entry, then calls that entry's
 * onClick. Finally it checks the promo codes fragment's list, the first row's description, and
 * which of the two swipe layouts is visible.
 */
package ru.dalvoza.presentation.promotion.promocode

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import backend.DataShopEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.dalvoza.customer.presentation.newprofile.presentation.NewProfileViewModel
import ru.dalvoza.customer.presentation.newprofile.presentation.ScreenState
import ru.dalvoza.customer.presentation.newprofile.ui.NewProfileFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.data.viewModel
import ru.dalvoza.navgroup.NavGroup
import ru.dalvoza.presentation.model.PromoCodeView
import ru.pridano.customer.R

/**
 * The customer's promo codes under the real App: the profile tab's menu entry "Мои промокоды" opens them, and a
 * code that the customer holds (the backend replacement's `api/promocodes/`) is listed with its promotion.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PromoCodesFromProfileTest {
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    @Test
    fun `my promo codes from the profile menu list the code the customer holds`() {
        // One navigation group with slug profile-v3 holding a single SCREEN item whose value is
        // promocodes, titled as the test later searches for.
        backend.server.store.table<JsonObject>("navigation-groups")["1"] = JsonParser.parseString(
            """{"id":"1","name":"Профиль","slug":"profile-v3","items":[{"id":"codes","name":"Мои промокоды","type":"SCREEN","value":"promocodes"}]}""").asJsonObject
        // The customer record that startToMain signs in as u1.
        backend.server.store.table<JsonObject>("users")["u1"] = JsonParser.parseString("""{"id":"u1","phone":"79000000001","balance":"0"}""").asJsonObject
        backend.put(DataShopEndpoints.PROMOTIONS, """{"id":"pr1","name":"Весна","description":"Кольца со скидкой","active_since":"2026-03-01"}""")
        // Owned by u1 and tied to pr1, so the listed row can show pr1's description.
        backend.put(DataShopEndpoints.PROMO_CODES, """{"id":"1","owner":"u1","promotion":"pr1","code":"SPRING10","state":"ISSUED","name":"Весна"}""")
        val main = backend.startToMain("u1").also { app = it }.main

        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.PROFILE)
        // Empty until the profile fragment is shown and its state is Ready; only Present entries
        // are kept, because they carry the title and onClick used below.
        fun entries() = (main.shown<NewProfileFragment>()?.viewModel<NewProfileViewModel>()?.screenStates?.value as? ScreenState.Ready)
            ?.navigationEntries.orEmpty().filterIsInstance<NavGroup.Present>()
        idleUntil { entries().any { it.title == "Мои промокоды" } }
        // single() fails if the title appears twice, and onClick runs the entry's action directly
        // instead of tapping a view.
        entries().single { it.title == "Мои промокоды" }.onClick()

        // Waits until the adapter's differ list holds exactly one code, before any row is looked
        // up.
        idleUntil { main.shown<PromoCodesFragment>()?.adapter?.differ?.currentList?.size == 1 }
        val codes = main.shown<PromoCodesFragment>()!!
        assertEquals(listOf("SPRING10"), codes.adapter.differ.currentList!!.map { (it as PromoCodeView).code })
        val list = codes.requireView().findViewById<RecyclerView>(R.id.rvPromoCodes)!!
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        // The row shows the promotion's description rather than the code's name.
        assertEquals("Кольца со скидкой", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvDescription)!!.text.toString())
        // With one code listed, the list's refresh layout is visible and the empty-state one is
        // hidden.
        assertTrue(codes.requireView().findViewById<View>(R.id.srlPromoCodes)!!.isVisible)
        assertFalse(codes.requireView().findViewById<View>(R.id.srlEmptyPromoCodes)!!.isVisible)
    }
}
