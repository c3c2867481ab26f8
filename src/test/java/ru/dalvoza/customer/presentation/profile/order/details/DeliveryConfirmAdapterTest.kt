/*
 * Binds one delivery row of DeliveryConfirmAdapter into a fresh view holder and checks whether it
 * shows the confirm button or the state subtitle. The delivery's actions decide which: with
 * CONFIRM the button shows and taps reach the listener, and without it the state's display text
 * shows instead.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import delivery2.DeliveryAddress
import java.time.LocalDate
import order.model.OrderDelivery
import order.model.StateDisplay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.domain.order.Address
import ru.dalvoza.domain.order.delivery.DeliveryAction
import ru.dalvoza.domain.order.delivery.DeliveryState

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeliveryConfirmAdapterTest {

    /**
     * Positions passed to onConfirmClick, in call order; the tests check only how many there are.
     */
    private val confirmed = mutableListOf<Int>()
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
    private val adapter = DeliveryConfirmAdapter(context, object : DeliveryConfirmAdapter.DeliveryActionListener {
        override fun onConfirmClick(position: Int) {
            confirmed += position
        }
    })

    /**
     * Only the actions vary between tests. The state label On its way is the text the subtitle is
     * expected to show when no action is offered.
     */
    private fun delivery(actions: List<DeliveryAction>) = OrderDelivery(
        "d1", DeliveryState.READY, StateDisplay("On its way", StateDisplay.Color2("#00AA00")), emptyList(), "courier",
        DeliveryAddress(Address("Main street 1"), app.model.address.Address("1", "1", "1", "")),
        LocalDate.of(2026, 12, 20), null, null, emptyList(), null, null, null, actions
    )

    private fun bind(actions: List<DeliveryAction>): DeliveryConfirmAdapter.DeliveryViewHolder {
        // A real RecyclerView with a layout manager serves as the parent the holder's views are
        // inflated against.
        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val holder = adapter.onCreateViewHolder(parent) as DeliveryConfirmAdapter.DeliveryViewHolder
        // Row position 2 with an empty payload list, so the full bind runs rather than a partial
        // update.
        adapter.onBindViewHolder(DeliveryConfirmAdapter.DeliveryListItem.DeliveryRow(2, delivery(actions), true), holder, emptyList())
        return holder
    }

    @Test
    fun deliveryAwaitingConfirmationShowsTheButtonAndAQuickSecondTapConfirmsOnce() {
        val holder = bind(listOf(DeliveryAction.CONFIRM))

        assertEquals(View.VISIBLE, holder.binding.actionButton.visibility)
        assertEquals(View.GONE, holder.binding.subtitleView.visibility)
        holder.binding.actionButton.performClick()
        // A second tap right after the first must not confirm again, so the listener is called
        // once.
        holder.binding.actionButton.performClick()
        assertEquals(1, confirmed.size)
    }

    @Test
    fun confirmedDeliveryShowsItsStateInsteadOfTheButton() {
        val holder = bind(emptyList())

        assertEquals(View.GONE, holder.binding.actionButton.visibility)
        assertEquals(View.VISIBLE, holder.binding.subtitleView.visibility)
        assertEquals("On its way", holder.binding.subtitleView.text.toString())
    }
}
