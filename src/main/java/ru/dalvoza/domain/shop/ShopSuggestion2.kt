/*
 * Parcels a suggestion whose tag is optional: an int flag of 0 or 1 comes before the tag's own
 * fields, then name, weight and the kind's ordinal follow. createFromParcel reads the flag first
 * and only then decides whether ShopTag's fields come next.
 */
package ru.dalvoza.domain.shop

import android.os.Parcel
import android.os.Parcelable

class ShopSuggestion2(
    val tag: ShopTag?,
    val name: String,
    val weight: Double,
    /** What the suggestion names (a metro station's is never read). */
    val kind: ShopSuggestionKind = ShopSuggestionKind.ADDRESS,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (tag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tag.writeToParcel(dest, flags)
        }
        dest.writeString(name)
        dest.writeDouble(weight)
        // kind travels as its ordinal and is read back through entries[ordinal], so the enum's
        // constant order must be the same on both sides, and a value out of range throws.
        dest.writeInt(kind.ordinal)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShopSuggestion2> {
            override fun createFromParcel(parcel: Parcel): ShopSuggestion2 {
                val tag: ShopTag? = if (parcel.readInt() == 0) {
                    null
                }else {
                    ShopTag.CREATOR.createFromParcel(parcel)
                }

                return ShopSuggestion2(
                    tag = tag,
                    name = parcel.readString()!!,
                    weight = parcel.readDouble(),
                    kind = ShopSuggestionKind.entries[parcel.readInt()],
                )
            }

            override fun newArray(size: Int): Array<ShopSuggestion2?> = arrayOfNulls(size)
        }
    }
}
