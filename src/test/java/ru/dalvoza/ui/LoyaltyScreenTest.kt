/*
 * Renders the loyalty screen directly from hand-built states, with callbacks that only record. The
 * Ready test checks the card, the upcoming bonuses and the history. It also checks when the next
 * page is asked for, and that the two links follow in order. The Error test checks that the retry
 * button calls the state's retry.
 */
package ru.dalvoza.ui

import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.design.BonusCardViewModel
import ru.dalvoza.presentation.BonusCardState
import ru.dalvoza.presentation.BonusHistoryItem
import ru.dalvoza.presentation.LoyaltyTransactionState
import ru.pridano.design.compose.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoyaltyScreenTest {

    /**
     * Every row is a 100 accrual on one date, and only the id and title differ.
     */
    private fun transaction(id: String, title: String) = LoyaltyTransactionState(
        id = id,
        title = title,
        description = "",
        created = "01.07.24",
        amount = "+100",
        dateText = "",
        type = LoyaltyTransactionState.TransactionType.Accrual,
    )

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun readyStateShowsCardBonusesAndHistoryAndReportsItsLinksAndTheListEnd() {
        val clicks = mutableListOf<String>()
        // hasNextPage is true and nothing is loading, so reaching the list's end may ask for more.
        val state = BonusCardState.Ready(
            bonusCardVm = BonusCardViewModel("1234 5678", 150.0, null, null, false, {}, {}),
            upcomingBonuses = persistentListOf(transaction("u1", "Birthday bonus")),
            bonusHistoryByDate = persistentListOf(
                BonusHistoryItem.Header("July"),
                BonusHistoryItem.TransactionItem(transaction("h1", "Purchase")),
            ),
            onAboutLoyaltyClick = { clicks += "about" },
            onDetailedTermsClick = { clicks += "terms" },
            loadMoreBonuses = { clicks += "more" },
            hasNextPage = true,
            isLoadingNextPage = false,
        )
        val host = ComposeHost { LoyaltyScreen(onCloseClick = {}, state = state) }

        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("1234 5678", "Birthday bonus", "July", "Purchase", "История операций")))
        // On a tall screen the whole short list is laid out at once, so its end asks for the next
        // page once.
        assertEquals(listOf("more"), clicks)
        host.tap("О программе лояльности")
        host.tap("Подробные условия")
        // "more" comes first because it was recorded during layout, before the taps.
        assertEquals(listOf("more", "about", "terms"), clicks)
    }

    @Test
    fun errorStateRetries() {
        var retried = 0
        val host = ComposeHost {
            LoyaltyScreen(onCloseClick = {}, state = BonusCardState.Error(RuntimeException("down")) { retried++ })
        }
        // The retry button calls the lambda the Error state was built with.
        host.tap("Попробовать ещё раз")
        assertEquals(1, retried)
    }
}
