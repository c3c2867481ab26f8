/*
 * Holds one payment choice for a cart, adding a delivery type and bonus fields to the amounts, and
 * returns changed copies of itself through PaymentOptionBase. Its Parcel form is written by hand,
 * so writeToParcel and createFromParcel must keep the same field order. The enum goes as its name
 * string, and the nullable canUseBonuses goes as a presence flag followed by its value.
 */
package app.checkout.payment

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.order.CartDeliveryType

data class PaymentOption(
    val id: String,
    val available: Boolean,
    val name: String,
    val description: String?,
    val errorText: String?,
    val iconUrl: String?,
    val deliveryType: CartDeliveryType,
    override val paymentType: PaymentOptionType,
    val discountPercent: Double,
    val total: Double,
    val totalBeforeDiscount: Double,
    val optionDiscountAmount: Double,
    val payNow: Double,
    val bonusDiscountAmount: String,
    val canUseBonuses: Boolean?,
) : PaymentOptionBase<PaymentOption>, Parcelable {

    // An option that carries an error is marked unavailable.
    override fun withErrorText(errorText: String): PaymentOption {
        return copy(available = false, errorText = errorText)
    }

    override fun withPaymentType(paymentType: PaymentOptionType): PaymentOption {
        return copy(paymentType = paymentType)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(if (available) 1 else 0)
        out.writeString(name)
        out.writeString(description)
        out.writeString(errorText)
        out.writeString(iconUrl)
        // The constant is stored by name. On read, valueOf throws IllegalArgumentException if the
        // name matches no CartDeliveryType constant.
        out.writeString(deliveryType.name)
        paymentType.writeToParcel(out, flags)
        out.writeDouble(discountPercent)
        out.writeDouble(total)
        out.writeDouble(totalBeforeDiscount)
        out.writeDouble(optionDiscountAmount)
        out.writeDouble(payNow)
        out.writeString(bonusDiscountAmount)
        // The nullable Boolean is written as one or two ints: null writes 0, true writes 1 then 1,
        // and false writes 1 then 0. The reader reads the second int only when the first is
        // nonzero, so the writer and reader must stay in step.
        canUseBonuses?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentOption> {
        /**
         * id, name, the delivery-type name and bonusDiscountAmount use !! because the constructor
         * takes non-null values for them.
         */
        override fun createFromParcel(parcel: Parcel): PaymentOption {
            return PaymentOption(
                id = parcel.readString()!!,
                available = parcel.readInt() != 0,
                name = parcel.readString()!!,
                description = parcel.readString(),
                errorText = parcel.readString(),
                iconUrl = parcel.readString(),
                deliveryType = CartDeliveryType.valueOf(parcel.readString()!!),
                paymentType = PaymentOptionType.CREATOR.createFromParcel(parcel),
                discountPercent = parcel.readDouble(),
                total = parcel.readDouble(),
                totalBeforeDiscount = parcel.readDouble(),
                optionDiscountAmount = parcel.readDouble(),
                payNow = parcel.readDouble(),
                bonusDiscountAmount = parcel.readString()!!,
                canUseBonuses = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaymentOption?> {
            return arrayOfNulls(size)
        }
    }

}
