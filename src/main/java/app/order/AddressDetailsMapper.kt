package app.order

import app.model.address.Address

/**
 * Absent parts become empty strings, so Address never receives null.
 */
fun AddressDetails.toAddress(): Address {
    val flat = this.flat ?: ""
    val floor = this.floor ?: ""
    val entrance = this.entrance ?: ""
    val comment = this.comment ?: ""
    return Address(flat, entrance, floor, comment)
}

/**
 * The same mapping for callers that reach it through the mapper object.
 */
object AddressDetailsMapper {
    fun toAddress(details: AddressDetails): Address = details.toAddress()
}
