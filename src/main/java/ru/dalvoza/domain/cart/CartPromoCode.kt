/*
 * Holds one promo code applied to a cart, with its optional error, promotion and discount, and
 * writes it to an Android Parcel and back. The Parcel stores no field names, so writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order.
 */
package ru.dalvoza.domain.cart

import android.os.Parcel
import android.os.Parcelable

data class CartPromoCode(
    @JvmField val code: String,
    @JvmField val error: PromoCodeError?,
    @JvmField val promotion: PromoCodePromotion?,
    @JvmField val discountValue: Int?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Each nullable field is written as an int flag, 0 for null and 1 for present, followed by the
     * value only when present. A code with only discountValue 150 writes the code string, then 0,
     * 0, 1, 150.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        if (error == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            error.writeToParcel(out, flags)
        }
        if (promotion == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            promotion.writeToParcel(out, flags)
        }
        if (discountValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(discountValue)
        }
    }

    class Creator : Parcelable.Creator<CartPromoCode> {
        override fun createFromParcel(parcel: Parcel): CartPromoCode {
            val code = parcel.readString()
            val error = if (parcel.readInt() == 0) null else PromoCodeError.CREATOR.createFromParcel(parcel)
            val promotion = if (parcel.readInt() == 0) null else PromoCodePromotion.CREATOR.createFromParcel(parcel)
            // This tests the flag with != 0 instead of == 0, which gives the same result: any
            // nonzero flag means a value follows.
            val discountValue = if (parcel.readInt() != 0) parcel.readInt() else null
            // code is non-null when written, so a null here means the Parcel is out of step with
            // writeToParcel, and !! then throws NullPointerException.
            return CartPromoCode(code!!, error, promotion, discountValue)
        }

        override fun newArray(size: Int): Array<CartPromoCode?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartPromoCode> = Creator()
    }
}
