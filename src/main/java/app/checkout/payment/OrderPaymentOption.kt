/*
 * Holds one payment choice for an order, with its amounts and availability, and returns changed
 * copies of itself through the PaymentOptionBase contract. Its Parcel form is written by hand, so
 * writeToParcel and CREATOR.createFromParcel must list the fields in the same order. The nested
 * PaymentOptionType is written inline between the strings and the doubles.
 */
package app.checkout.payment

import android.os.Parcel
import android.os.Parcelable

data class OrderPaymentOption(
    val id: String,
    val available: Boolean,
    val name: String,
    val description: String?,
    val errorText: String?,
    val iconUrl: String?,
    override val paymentType: PaymentOptionType,
    val discountPercent: Double,
    val total: Double,
    val totalBeforeDiscount: Double,
    val optionDiscountAmount: Double,
    val payNow: Double,
) : PaymentOptionBase<OrderPaymentOption>, Parcelable {

    // An option that carries an error is marked unavailable.
    override fun withErrorText(errorText: String): OrderPaymentOption {
        return copy(available = false, errorText = errorText)
    }

    override fun withPaymentType(paymentType: PaymentOptionType): OrderPaymentOption {
        return copy(paymentType = paymentType)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The Boolean goes as an int: 1 for true and 0 for false. The reader treats any nonzero
        // value as true.
        out.writeInt(if (available) 1 else 0)
        out.writeString(name)
        out.writeString(description)
        out.writeString(errorText)
        out.writeString(iconUrl)
        // The nested type writes its own fields inline, so createFromParcel must call
        // PaymentOptionType.CREATOR at this same position instead of readParcelable.
        paymentType.writeToParcel(out, flags)
        out.writeDouble(discountPercent)
        out.writeDouble(total)
        out.writeDouble(totalBeforeDiscount)
        out.writeDouble(optionDiscountAmount)
        out.writeDouble(payNow)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderPaymentOption> {
        override fun createFromParcel(parcel: Parcel): OrderPaymentOption {
            // Reads happen in the order writeToParcel wrote them, and any mismatch shifts every
            // later field. id and name use !! because the constructor takes non-null strings.
            return OrderPaymentOption(
                id = parcel.readString()!!,
                available = parcel.readInt() != 0,
                name = parcel.readString()!!,
                description = parcel.readString(),
                errorText = parcel.readString(),
                iconUrl = parcel.readString(),
                paymentType = PaymentOptionType.CREATOR.createFromParcel(parcel),
                discountPercent = parcel.readDouble(),
                total = parcel.readDouble(),
                totalBeforeDiscount = parcel.readDouble(),
                optionDiscountAmount = parcel.readDouble(),
                payNow = parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<OrderPaymentOption?> {
            return arrayOfNulls(size)
        }
    }
}
