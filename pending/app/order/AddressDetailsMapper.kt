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
