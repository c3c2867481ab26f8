/*
 * Defines the closed set of parcelable ways the delivery-address screen can be opened, each with
 * an optional initial address. The presenter maps every case to an address-choose mode.
 */
package ru.dalvoza.presentation.delivery

import android.os.Parcelable
import delivery2.DeliveryAddress as DeliveryAddressRequest
import kotlinx.parcelize.Parcelize

sealed class DeliveryStrategy : Parcelable {

    abstract val initialAddress: DeliveryAddressRequest?

    sealed class AddressSelectionMode : DeliveryStrategy() {

        // Carries the given address, which the presenter checks on first attach.
        @Parcelize
        data class Choose(
            override val initialAddress: DeliveryAddressRequest?
        ) : AddressSelectionMode()

        @Parcelize
        object DeliveryAddressDismissedSource : AddressSelectionMode() {
            /**
             * Always null, so this mode starts with no address.
             */
            override val initialAddress: DeliveryAddressRequest?
                get() = null // no address
        }
    }

    @Parcelize
    data class EnterManually(override val initialAddress: DeliveryAddressRequest?): DeliveryStrategy()

    /**
     * Handled by the presenter the same way as EnterManually.
     */
    @Parcelize
    data class Clarify(override val initialAddress: DeliveryAddressRequest?): DeliveryStrategy()
}
