/*
 * Checks design-system composables through ComposeHost: each test renders one component, reads its
 * texts, taps it like a finger and counts callback runs. Inputs that change mid-test live in
 * mutableStateOf and are read inside the content, so writing them recomposes on the next idle. One
 * test swaps the global logger in ParentComponent.Holder and restores it in finally. Another
 * pauses the Choreographer around an endless loader.
 */
package ru.pridano.design.compose

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import di.ParentComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import ru.dalvoza.design.search.QaSearchBar
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DesignComponentsTest {

    @Test
    fun baseButtonShowsItsTextAndReportsClicksOnlyWhileEnabled() {
        var clicks = 0
        val enabled = mutableStateOf(true)
        val host = ComposeHost {
            // enabled.value is read during composition, so the later write recomposes the button.
            BaseButton(text = "Pay", onClick = { clicks++ }, style = BaseButtonStyle.OutlinedStyle, enabled = enabled.value)
        }
        assertTrue("Pay" in host.texts())
        host.tap("Pay")
        assertEquals(1, clicks)

        enabled.value = false
        // Runs the recomposition before the second tap; without it, the tap would still reach the
        // enabled button.
        host.idle()
        host.tap("Pay")
        assertEquals(1, clicks)
    }

    @Test
    fun qaButtonReportsClicks() {
        var clicks = 0
        val host = ComposeHost { QaButton(text = "Retry", onClick = { clicks++ }) }
        host.tap("Retry")
        assertEquals(1, clicks)
    }

    @Test
    fun inCartButtonShowsTheLoaderOnItsTapAndTakesNoTapWhileLoading() {
        // The loader spins for ever: its frames follow the clock, and the test ends with it gone and no frame waiting.
        ShadowChoreographer.setPaused(true)
        val shown = mutableStateOf(true)
        var clicks = 0
        val host = ComposeHost {
            if (shown.value) QaAddToCartButton(QaItemCartBtnState(QaItemCartBtnState.CartBtnState.InCartState) { clicks++ })
        }
        // Progress indicators expose ProgressBarRangeInfo, so its presence anywhere in the tree
        // means the loader is shown.
        fun loading() = host.nodes().any { SemanticsProperties.ProgressBarRangeInfo in it.config }
        // The first node that has a click action is taken as the button.
        val button = { node: SemanticsNode -> SemanticsActions.OnClick in node.config }
        try {
            assertFalse(loading())
            host.tapNode(button)
            assertEquals(1, clicks)
            assertTrue(loading())

            // A second tap while loading must not count: clicks stays at 1 and the loader is still
            // shown.
            host.tapNode(button)
            assertEquals(1, clicks)
            assertTrue(loading())
        } finally {
            // The order matters here. The button is removed and idled first, then the
            // Choreographer is resumed and idled again, so the resumed clock finds no loader left
            // to animate.
            shown.value = false
            host.idle()
            ShadowChoreographer.setPaused(false)
            host.idle()
        }
    }

    @Test
    fun errorScreenRetriesAndRevealsTheErrorMessageOnTap() {
        var retries = 0
        val host = ComposeHost {
            QaErrorScreenState(throwable = IllegalStateException("timeout"), onRetryClick = { retries++ })
        }
        val general = "Не удалось загрузить данные. Проверьте подключение и попробуйте ещё раз."
        // The throwable's message stays hidden until the general text is tapped.
        assertTrue(general in host.texts())
        assertFalse("timeout" in host.texts())

        host.tap("Попробовать ещё раз")
        assertEquals(1, retries)

        host.tap(general)
        assertTrue("timeout" in host.texts())
    }

    @Test
    fun errorScreenIsLoggedOnceWhileItStaysShown() {
        // Holder.INSTANCE is global, so the original is kept here and put back in finally,
        // whatever the outcome, for the tests that follow.
        val app = ParentComponent.Holder.INSTANCE
        var shown = 0
        ParentComponent.Holder.INSTANCE = object : ParentComponent {
            override val logger = object : ParentComponent.Logger {
                override fun onErrorScreenShown() {
                    shown++
                }
            }
        }
        try {
            val host = ComposeHost {
                QaErrorScreenState(throwable = IllegalStateException("timeout"), onRetryClick = {})
            }
            host.tap("Не удалось загрузить данные. Проверьте подключение и попробуйте ещё раз.")
            assertTrue("timeout" in host.texts())
            // The tap recomposes the screen to show the message, yet the counter must read 1, so
            // the screen being shown is reported once, not on each recomposition.
            assertEquals(1, shown)
        } finally {
            ParentComponent.Holder.INSTANCE = app
        }
    }


    @Test
    fun productCardCrossesOutTheOldPriceAndShowsTheDiscountOnlyWhenThereIsOne() {
        val host = ComposeHost {
            QaCardItem(
                article = "A1", title = "Ring", oldPrice = 2000.0, price = 1500.0, imageUrl = null,
                discount = 25, promoLabel = "Sale", hasSizes = true, isFavorite = false,
                onClickItem = {}, onFavoriteClick = {},
            )
        }
        // Prices are expected grouped by thousands with a space and followed by the rouble sign.
        // With hasSizes true, the price gets the "от" prefix, and a discount of 25 shows as -25%.
        assertTrue(host.texts().containsAll(listOf("Ring", "2 000 ₽", "от 1 500 ₽", "-25%", "Sale")))

        val plain = ComposeHost {
            QaCardItem(
                article = "A2", title = "Chain", oldPrice = 900.0, price = 900.0, imageUrl = null,
                discount = 0, promoLabel = null, hasSizes = false, isFavorite = true,
                onClickItem = {}, onFavoriteClick = {},
            )
        }.texts()
        assertTrue("900 ₽" in plain)
        // With equal prices, zero discount, no promo and hasSizes false, no text may start with a
        // discount's minus or with "от".
        assertFalse(plain.any { it.startsWith("-") || it.startsWith("от") })
    }

    @Test
    fun searchBarShowsThePlaceholderOnlyWhileEmpty() {
        val query = mutableStateOf("")
        val host = ComposeHost {
            QaSearchBar(
                value = query.value, placeholderText = "Find a shop", onValueChange = { query.value = it },
                onSearchAction = {}, onScanner = null,
            )
        }
        assertTrue("Find a shop" in host.texts())

        // Written from outside the content, as onValueChange would on typing; idle lets the bar
        // recompose before texts are read.
        query.value = "Arbat"
        host.idle()
        assertFalse("Find a shop" in host.texts())
    }
}
