/*
 * Tells the address-choosing flow how to start: manual entry or choosing, each with an optional
 * starting address, or skipping with none.
 */
package ru.dalvoza.domain.address.choose

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.order.Address

sealed class AddressChooseMode : Parcelable {

    abstract val initialAddress: Address?

    @Parcelize
    data class EnterManually(override val initialAddress: Address?) : AddressChooseMode()

    sealed class ChooseMode : AddressChooseMode() {

        @Parcelize
        data class Choose(override val initialAddress: Address?) : ChooseMode()

        @Parcelize
        object Skip : ChooseMode() {

            /**
             * Skip carries no starting address, so this is always null.
             */
            override val initialAddress: Address?
                get() = null
        }
    }
}
