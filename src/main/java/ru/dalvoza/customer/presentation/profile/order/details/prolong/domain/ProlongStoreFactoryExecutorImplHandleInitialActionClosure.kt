/*
 * Handles the initial action by building the prolong options from the factory's order. It then
 * dispatches a Ready state with the first option selected. The options are a seven-day option paid
 * online and, only when the order allows prolonging, a custom option paid offline.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.domain

import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongTime
import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongSelection as ProlongType
import ru.dalvoza.domain.order.Order
import ru.pridano.customer.R

class ProlongStoreFactoryExecutorImplHandleInitialActionClosure(
    private val executor: ProlongStoreFactory.ExecutorImpl,
    private val factory: ProlongStoreFactory,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val resourceProvider = factory.resourceManager
        val order = factory.order
        // The seven-day option is always added first, so the list is never empty and first() below
        // cannot throw.
        val prolongTimeList = buildList {
            // Items priced 300.0 and 450.9 give a price of 450, because toInt truncates the
            // highest price.
            add(
                ProlongTime(
                    ProlongType.Default.empty,
                    resourceProvider.context.getString(R.string.order_prolong_seven_day),
                    resourceProvider.context.getString(R.string.order_pay_online),
                    // the highest item price, or 0 when the order has no items
                    order.items.maxOfOrNull { it.price }?.toInt() ?: 0,
                )
            )
            // The custom option uses the order id, the order's prolong label and a price of 0.
            if (order.actions.contains(Order.Action.PROLONG)) {
                add(
                    ProlongTime(
                        ProlongType.Custom(order.id),
                        order.prolongActionLabel,
                        resourceProvider.context.getString(R.string.order_pay_offline),
                        0,
                    )
                )
            }
        }
        executor.dispatchMessage(
            ProlongStoreFactory.ProlongMessage.StateMessage(
                ProlongStore.State.Ready(prolongTimeList, prolongTimeList.first())
            )
        )
    }
}
