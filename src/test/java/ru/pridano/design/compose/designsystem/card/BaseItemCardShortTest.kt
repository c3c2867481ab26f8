/*
 * Renders the short product card twice, once with a promo label and once with an empty one, and
 * checks its texts. Name, both prices and the discount badge must always show; the promo badge
 * only when it is set.
 */
package ru.pridano.design.compose.designsystem.card

import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pridano.design.compose.ComposeHost
import ru.pridano.design.compose.QaItemCartBtnState

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseItemCardShortTest {

    /**
     * One idle cart-button state with a no-op action. It is shared by both cards and passed both
     * inside the state and as the separate argument.
     */
    private val cartButton = QaItemCartBtnState(QaItemCartBtnState.CartBtnState.IdleState) {}

    /**
     * Only promo varies between the cards. Prices and discount arrive as ready strings, so the
     * card is expected to show them unchanged.
     */
    private fun state(promo: String?) = BaseItemCardState(
        productId = "1", article = "A1", name = "Ring", oldPrice = "1 200 ₽", price = "1 000 ₽",
        isPriceEnabled = true, media = persistentListOf(), review = null, discount = "-10%",
        promo = promo, cartButton = cartButton, isFavorite = false, onFavoriteClick = {}, onItemClick = {},
    )

    @Test
    fun cardShowsPricesNameAndBadgesAndHidesAnEmptyPromoBadge() {
        val texts = ComposeHost {
            BaseItemCardShort(state("Sale"), cartButton)
        }.texts()
        assertTrue(texts.containsAll(listOf("Ring", "1 000 ₽", "1 200 ₽", "-10%", "Sale")))

        val noPromo = ComposeHost {
            BaseItemCardShort(state(""), cartButton)
        }.texts()
        // The second card is built with an empty promo string rather than null.
        assertFalse("Sale" in noPromo)
    }
}
