/*
 * Opens the SDK's card-selection screen for a customer with two cards and checks what it shows:
 * the name line, and the list rows in gateway order with the priority card selected. It then
 * checks that tapping the second row returns the flow to the order screen and stores that card's
 * number.
 */
package spay.sdk.internal

import android.app.Application
import android.widget.TextView
import app.di3.CardSelectionViewHolder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardSelectionFragmentTest {
    /**
     * Holds the gateway, the SDK parts and the hosting activity together; it is stopped after each
     * test.
     */
    private val screens = SdkScreens()

    @After
    fun tearDown() = screens.stop()

    @Test
    fun `the card list shows the customer's cards and the tapped one becomes the payment's card`() {
        screens.start()
        screens.gateway.setCustomer("Иван", "Петров", 1)
        screens.gateway.addCard(1, "Visa", "*1111", priorityCard = true)
        screens.gateway.addCard(2, "Мир", "*2222", priorityCard = false)
        screens.payInvoice()
        val screen = screens.show(CardSelectionFragment())
        val list = screen.binding.list

        assertEquals("Иван Петров", (screen.binding.userDataView.getChildAt(0) as TextView).text.toString())
        // Each row's title and subtitle are joined with a space and compared in list order.
        assertEquals(listOf("Visa *1111", "Мир *2222"), (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as CardSelectionViewHolder }
            .map { "${it.cardBinding.titleView.text} ${it.cardBinding.subtitleView.text}" })
        // The priority card, added first, is the one selected when the screen opens.
        assertEquals(0, screen.viewModel.state.value.selectedIndex)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Advances the main looper 350 ms so the tap's handling is finished before the state is
        // read.
        screens.idle(Duration.ofMillis(350))
        assertEquals(BnplUiState.OrderScreenData(ScreenMode.Default, null), screens.parts.storage.getState().state)
        // The stored card number is checked only after the host activity has been paused and
        // stopped.
        screens.host.pause().stop()

        assertEquals("*2222", screens.parts.storage.getState().selectedCardNumber)
    }
}
