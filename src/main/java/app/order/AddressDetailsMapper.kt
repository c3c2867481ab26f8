package app.order

import app.model.address.Address

/**
 * Turns the address details of an order response into the app's address; a missing part becomes
 * an empty string.
 */
object AddressDetailsMapper {
    fun toAddress(details: AddressDetails): Address =
        Address(
            details.flat.orEmpty(),
            details.entrance.orEmpty(),
            details.floor.orEmpty(),
            details.comment.orEmpty(),
        )
}
