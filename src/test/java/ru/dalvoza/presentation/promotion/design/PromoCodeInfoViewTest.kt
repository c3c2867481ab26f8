/*
 * Builds PromoCodeInfoView from the test Application and checks it against one active promo code
 * made into a PromoCodeView by asView. The test sets the code and the copy flag and reads the code
 * and duration texts. It then counts copy taps through the callback while moving Robolectric's
 * system clock past the half-second window.
 */
package ru.dalvoza.presentation.promotion.design

import android.os.SystemClock
import androidx.core.view.isVisible
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import ru.dalvoza.domain.promotion.BarcodeEncodingType
import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.domain.promotion.Promotion
import ru.dalvoza.presentation.model.PromoCodeView
import ru.dalvoza.presentation.model.asView
import ru.pridano.customer.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromoCodeInfoViewTest {

    /**
     * An ACTIVE code SPRING with no start or end dates, on a minimal promotion; the callback's
     * argument is compared with it by equality.
     */
    private val code = PromoCode(
        "7", "SPRING", null, null, PromoCode.State.ACTIVE,
        Promotion("1", null, null, "Spring sale", "", emptyList(), "Spring", null, emptyList(), true, "spring", "", null, null),
        false, BarcodeEncodingType.EAN13,
    ).asView()

    @Test
    fun showsTheCodeAndReportsCopyClicksOncePerHalfSecond() {
        // Fixes a starting time for the taps below; only the later 501 ms step is measured from
        // it.
        SystemClock.setCurrentTimeMillis(10_000)
        val view = PromoCodeInfoView(RuntimeEnvironment.getApplication(), null)
        val copied = mutableListOf<PromoCodeView>()
        view.setCallback(object : PromoCodeInfoView.PromoCodeCallback {
            override fun onCopyClick(promoCode: PromoCodeView) { copied += promoCode }
            override fun onBarcodeClick(promoCode: PromoCodeView) {}
        })
        val copy = view.findViewById<ImageView>(R.id.ivCopy)!!
        // The copy button starts hidden and becomes visible once a code is set and showCopyButton
        // is true.
        assertFalse(copy.isVisible)

        view.promoCode = code
        view.showCopyButton = true
        assertEquals("SPRING", view.findViewById<TextView>(R.id.tvCode)!!.text.toString())
        assertTrue(view.findViewById<TextView>(R.id.tvDuration)!!.text.startsWith("Активен"))
        assertTrue(copy.isVisible)

        copy.performClick()
        copy.performClick()
        assertEquals(listOf(code), copied)
        // 501 ms lies just past the 500 ms window, so the third tap is reported and copied ends
        // with two entries.
        ShadowSystemClock.advanceBy(Duration.ofMillis(501))
        copy.performClick()
        assertEquals(2, copied.size)
    }
}
