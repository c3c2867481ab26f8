/*
 * Android View host for the delivery confirmation Compose content. Callers set three properties,
 * and each is backed by a Compose state that Content reads, so changing one redraws the button.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

class ConfirmDeliveryView(
    context: Context,
    attrs: AttributeSet?
) : AbstractComposeView(context, attrs) {

    /**
     * The click starts as a no-op and both flags start false, so until callers set them the button
     * shows enabled and does nothing.
     */
    private val deliveryConfirmOnClickState = mutableStateOf<() -> Unit>({})
    private val hasMultipleDeliveriesState = mutableStateOf(false)
    private val anyDeliveryConfirmedState = mutableStateOf(false)

    @Composable
    override fun Content() {
        ConfirmDeliveryContent(
            onClick = deliveryConfirmOnClickState.value,
            isAnyDeliveryConfirmed = anyDeliveryConfirmedState.value,
            isMultipleDeliveries = hasMultipleDeliveriesState.value
        )
    }

    /**
     * Setting a property writes its state, and reading one returns the state's current value.
     */
    var onConfirmClick: () -> Unit
        get() = deliveryConfirmOnClickState.value
        set(value) {
            deliveryConfirmOnClickState.value = value
        }

    var anyDeliveryConfirmed: Boolean
        get() = anyDeliveryConfirmedState.value
        set(value) {
            anyDeliveryConfirmedState.value = value
        }

    var hasMultipleDeliveries: Boolean
        get() = hasMultipleDeliveriesState.value
        set(value) {
            hasMultipleDeliveriesState.value = value
        }
}
