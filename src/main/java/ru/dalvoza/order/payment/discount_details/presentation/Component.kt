package ru.dalvoza.order.payment.discount_details.presentation

import com.arkivanov.decompose.value.Value
import io.reactivex.Observable
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetailsStore

interface Component {

    // One-off store events, delivered on the main thread
    val states: Observable<DiscountDetailsStore.Action>

    /**
     * Rendering state, observed through subscribeAsState.
     */
    val screenStates: Value<ScreenState>

    /**
     * Does not dismiss by itself; the fragment closes on a store label.
     */
    fun onBackPressed()
}
