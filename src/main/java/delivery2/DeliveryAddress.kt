/*
 * Carries a pair of addresses between Android components as one Parcelable, using each address's
 * own parcel form. The Parcel constructor reads the two in the same order writeToParcel writes
 * them: the ru.dalvoza address first, then details. Changing the order on only one side would make
 * the second read start in the wrong place and misread both.
 */
package delivery2

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.order.Address

data class DeliveryAddress(val address: Address, val details: app.model.address.Address): Parcelable {
    constructor(parcel: Parcel): this(
        Address.CREATOR.createFromParcel(parcel),
        app.model.address.Address.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        address.writeToParcel(parcel, flags)
        details.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryAddress> = object : Parcelable.Creator<DeliveryAddress> {
            override fun createFromParcel(parcel: Parcel): DeliveryAddress {
                return DeliveryAddress(parcel)
            }

            override fun newArray(size: Int): Array<DeliveryAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
