/*
 * Declares how other features open the delivery address screen and get its answer. The request
 * goes in as a CheckoutResult, and the answer comes back either from a result intent or through a
 * listener scoped to the owner fragment, as a ChosenDeliveryAddressResult. Each create call
 * returns the fragment for the caller to show.
 */
package ru.dalvoza

import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import ru.dalvoza.presentation.model.DeliveryAddressView

/**
 * Opens the delivery address screen for other features; the app registers the implementation in
 * the service locator.
 */
interface ChooseAddressRouter {

    /** The texts of the delivery address screen and whether it shows the instruction. */
    data class DeliveryAddressOptions(
        @StringRes val title: Int,
        @StringRes val desc: Int,
        val showInstruction: Boolean
    )

    /** The delivery address screen opened for [request], titled as [options] say. */
    fun createForDismissed(request: CheckoutResult, options: DeliveryAddressOptions): Fragment

    /** The chosen address and outcome from the screen's result intent; null when there is none. */
    /** The delivery address screen of a checkout, on [address] when one is chosen already. */
    fun createForCheckout(request: CheckoutResult, address: DeliveryAddressView?): Fragment

    /**
     * Takes the nullable Intent as onActivityResult hands it over, and gives the address and the
     * outcome together as one pair, or null.
     */
    fun parseResult(data: Intent?): Pair<DeliveryAddressView, CheckoutResult.CheckoutOutcome>?

    /** Calls [listener] with each address chosen on a screen opened from [owner]. */
    fun registerResultListener(owner: Fragment, listener: (ChosenDeliveryAddressResult) -> Unit)
}
