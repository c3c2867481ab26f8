/*
 * Checks formatPromoCodeSubtitle on a PromoCodeView made by asView, covering each state and each
 * mix of present and missing start and end dates.
 */
package ru.dalvoza.presentation.promotion.promocode

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import ru.dalvoza.domain.promotion.BarcodeEncodingType
import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.domain.promotion.Promotion
import ru.dalvoza.presentation.model.asView

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromoCodeFormattingTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds a CODE128 code with a fixed id, text and promotion, varying only the state and the
     * code's own two dates.
     */
    private fun code(state: PromoCode.State, since: LocalDate?, until: LocalDate?) = PromoCode(
        id = "7",
        code = "SPRING",
        activeSince = since,
        activeUntil = until,
        state = state,
        promotion = Promotion(
            "1", null, null, "Spring sale", "", emptyList(), "Spring", null, emptyList(),
            true, "spring", "", null, null,
        ),
        isExpired = false,
        barcodeType = BarcodeEncodingType.CODE128,
    ).asView()

    @Test
    fun subtitleGivesTheStateThenTheCodesOwnDatesInLowerCase() {
        val may1 = LocalDate.of(2024, 5, 1)
        val may9 = LocalDate.of(2024, 5, 9)
        // The state word leads. Both dates give "с … по …", only an end gives "до …", only a start
        // gives "с …", and neither gives "бессрочно". The months come out as May here.
        assertEquals("Активен с 1 May по 9 May", code(PromoCode.State.ACTIVE, may1, may9).formatPromoCodeSubtitle(context))
        assertEquals("Использован до 9 May", code(PromoCode.State.USED, null, may9).formatPromoCodeSubtitle(context))
        assertEquals("Не активирован с 1 May", code(PromoCode.State.NEW, may1, null).formatPromoCodeSubtitle(context))
        assertEquals("Активен бессрочно", code(PromoCode.State.ACTIVE, null, null).formatPromoCodeSubtitle(context))
    }
}
