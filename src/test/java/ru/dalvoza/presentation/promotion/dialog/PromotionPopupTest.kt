/*
 * Starts the full app signed in as u1, opens a promotion link carrying popup_promotion_slug and
 * finds the Compose popup among the main screen's fragments. The test reads the popup's texts and
 * clicks its label. It then waits until the cart domain from the auth component holds a code and
 * compares that code with the single one the backend issued. The cart's promo codes are emptied
 * before the test and again after it.
 */
package ru.dalvoza.presentation.promotion.dialog

import android.content.Intent
import android.net.Uri
import android.os.Looper
import backend.DataShopEndpoints
import com.google.gson.JsonObject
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
import ru.dalvoza.data.composeTexts
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.startToMain
import ru.dalvoza.presentation.promotion.dialog.ui.PromotionPopupFragment

/**
 * The promotion popup under the real App: a link's `popup_promotion_slug` opens it over the main screen, and its
 * label registers the customer in the promotion and puts the issued promo code into the cart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PromotionPopupTest {

    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null
    /**
     * Looked up on every access from AuthComponent's holder; requireNotNull throws if no instance
     * exists yet.
     */
    private val cart get() = requireNotNull(AuthComponent.Holder.instance).cartDomain()

    @After
    fun stop() {
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
        // The cart's promo codes are kept in the data graph's preferences, which outlive the test.
        cart.setPromoCodes(emptyList())
    }

    @Test
    fun `a link's popup shows the promotion, and its label registers the customer and keeps the code for the cart`() {
        // Starting from an empty cart means the later non-empty check can only be met by the code
        // this test earns.
        cart.setPromoCodes(emptyList())
        // pr1 is active, has the slug spring that the link's parameter names, has a REGISTER
        // action, and carries the label text that the test clicks.
        backend.put(DataShopEndpoints.PROMOTIONS, """{"id":"pr1","slug":"spring","name":"Весна","description":"Кольца со скидкой","active_since":"2026-03-01",
            "is_active":true,"actions":["REGISTER"],"label":"Получить промокод"}""")
        val app = backend.startToMain("u1").also { app = it }

        app.main.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/promotion/pr1?popup_promotion_slug=spring")))
        // Null until a PromotionPopupFragment with a view is found under the main screen.
        fun popup() = app.main.fragmentsUnder().filterIsInstance<PromotionPopupFragment>().firstOrNull()?.view
        idleUntil { popup()?.composeTexts()?.contains("Весна") == true }
        assertTrue(popup()!!.composeTexts().containsAll(listOf("Весна", "Кольца со скидкой", "Получить промокод")))

        popup()!!.clickText("Получить промокод")
        idleUntil { cart.getSelectedPromoCodes().isNotEmpty() }
        // single() fails unless exactly one code was issued, and that code must belong to pr1 and
        // equal the cart's only selected code.
        val issued = backend.server.store.table<JsonObject>(DataShopEndpoints.PROMO_CODES).values.single()
        assertEquals("pr1", issued.get("promotion").asString)
        assertEquals(listOf(issued.get("code").asString), cart.getSelectedPromoCodes())
    }
}
