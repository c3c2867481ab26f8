/*
 * Renders PromocodeInfoScreen in ComposeHost from a single mutableStateOf and switches that state
 * from Ready to Error. For each state the test checks the texts on screen and which callback each
 * button fires.
 */
package ru.dalvoza.presentation.promotion.promocode.info.ui

import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.presentation.promotion.promocode.info.presentation.ScreenState
import ru.pridano.design.compose.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromocodeInfoScreenTest {

    @Test
    fun eachStateShowsItsViewAndReportsItsClicks() {
        val opened = mutableListOf<String>()
        var retries = 0
        val ready = ScreenState.Ready(
            title = "Autumn sale",
            description = "Minus 10% on rings",
            onTermsClick = { opened += "terms" },
            onPromotionProductsClick = { opened += "products" },
        )
        // The loading state is left out: its endless spinner never lets Robolectric's looper idle.
        val state = mutableStateOf<ScreenState>(ready)
        // The content reads state.value, so assigning a new state recomposes the same host.
        val host = ComposeHost { PromocodeInfoScreen(state.value) }
        assertTrue(host.texts().containsAll(listOf("Autumn sale", "Minus 10% on rings")))
        host.tap("Товары акции")
        host.tap("Условия акции")
        // The callbacks must fire in tap order, and each exactly once.
        assertEquals(listOf("products", "terms"), opened)

        state.value = ScreenState.Error(IllegalStateException("offline"), onRetryClick = { retries++ })
        // Lets the recomposition for the Error state run before its texts are read.
        host.idle()
        // The Ready title must be gone once the Error state is shown.
        assertFalse("Autumn sale" in host.texts())
        host.tap("Попробовать ещё раз")
        assertEquals(1, retries)
    }
}
