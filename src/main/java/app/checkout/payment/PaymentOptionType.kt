/*
 * Pairs a payment method kind with the action to take for it, and compares by value. It is written
 * to a Parcel by hand: the method kind as a nested Parcelable, then the action as its enum name.
 * createFromParcel reads them back in that order, and payment options embed this form inline in
 * their own parcels.
 */
package app.checkout.payment

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.order.payment.PaymentAction

class PaymentOptionType(
    val type: PaymentMethodType,
    val action: PaymentAction,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(type, flags)
        out.writeString(action.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentOptionType) return false

        // Comparing type follows PaymentMethodType's own equality. The singleton objects compare
        // equal, but NamedPaymentType instances are equal only when they are the same object.
        if (type != other.type) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentOptionType(type=$type, action=$action)"
    }

    companion object CREATOR : Parcelable.Creator<PaymentOptionType> {
        override fun createFromParcel(parcel: Parcel): PaymentOptionType {
            // This class's class loader is passed so the parcelized PaymentMethodType
            // implementations can be resolved.
            return PaymentOptionType(
                type = parcel.readParcelable<PaymentMethodType>(PaymentOptionType::class.java.classLoader)!!,
                action = PaymentAction.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<PaymentOptionType?> {
            return arrayOfNulls(size)
        }
    }
}
