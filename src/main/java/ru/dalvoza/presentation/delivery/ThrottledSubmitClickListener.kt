package ru.dalvoza.presentation.delivery

import app.model.address.Address as AddressDetails
import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import ru.dalvoza.presentation.model.DeliveryAddressView as OrderDeliveryAddress

class ThrottledSubmitClickListener(
    val lastClickTime: AtomicReference<Long?>,
    val fragment: DeliveryAddressFragment,
) : View.OnClickListener {

    // Ignores clicks that come within 500 ms of the previous accepted one
    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime > (lastClickTime.get() ?: 0L)) {
            // The window is reserved before the order checks, so a click with no order or outcome
            // still blocks clicks for the next 500 ms.
            lastClickTime.set(currentTime + 500)
            val presenter = fragment.presenter
            val order = presenter.address
            // Nothing is shown unless both order and checkoutOutcome are set; a click without them
            // is silently dropped.
            if (order != null) {
                val checkoutOutcome = presenter.checkoutOutcome
                if (checkoutOutcome != null) {
                    val orderDeliveryAddress = OrderDeliveryAddress(
                        order,
                        AddressDetails(
                            presenter.loadedFlat.toString(),
                            presenter.loadedEntrance.toString(),
                            presenter.loadedFloor.toString(),
                            presenter.loadedComment.toString()
                        )
                    )
                    presenter.viewState.showOrder(checkoutOutcome, orderDeliveryAddress)
                }
            }
        }
    }
}
