/*
 * Implements Parcelable by hand for a customer's promotion. writeToParcel and
 * CREATOR.createFromParcel walk the fields in the same order with matching types; adding, removing
 * or moving a field means changing both in step. The nested Discount and PromotionCode go through
 * their own Parcelable code.
 */
package ru.dalvoza.domain.promotion

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

/**
 * A promotion as the customer sees it: its texts, dates, discount and what can be done with it.
 */
data class PersonalPromotion(
    val id: String,
    val slug: String,
    val name: String,
    val description: String,
    val terms: String,
    val isActive: Boolean,
    val actions: List<Action>,
    val activeSince: LocalDate?,
    val activeUntil: LocalDate?,
    val icon: String,
    val discount: Discount,
    val hasPromocodes: Boolean,
    val promotionCode: PromotionCode?,
    val label: String,
) : Parcelable {

    enum class Action {
        REGISTER,
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(slug)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(terms)
        // Booleans travel as ints, 1 for true and 0 for false; the reader takes any non-zero value
        // as true.
        dest.writeInt(if (isActive) 1 else 0)
        // Actions are written by enum name, not ordinal, so reordering Action keeps old parcels
        // readable, while renaming a value makes valueOf throw on reading.
        dest.writeStringList(actions.map { it.name })
        // Dates go as LocalDate.toString() text, or null when absent, and LocalDate.parse reads
        // that same ISO form back.
        dest.writeString(activeSince?.toString())
        dest.writeString(activeUntil?.toString())
        dest.writeString(icon)
        dest.writeParcelable(discount, flags)
        dest.writeInt(if (hasPromocodes) 1 else 0)
        // A null promotionCode is written as null, and readParcelable returns null for it.
        dest.writeParcelable(promotionCode, flags)
        dest.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalPromotion> = object : Parcelable.Creator<PersonalPromotion> {
            override fun createFromParcel(parcel: Parcel): PersonalPromotion {
                // The class's own loader is handed to readParcelable so the nested Parcelable
                // classes can be found.
                val classLoader = PersonalPromotion::class.java.classLoader
                // Each read matches the write at the same position; fields written as non-null are
                // asserted with !!.
                return PersonalPromotion(
                    id = parcel.readString()!!,
                    slug = parcel.readString()!!,
                    name = parcel.readString()!!,
                    description = parcel.readString()!!,
                    terms = parcel.readString()!!,
                    isActive = parcel.readInt() != 0,
                    actions = parcel.createStringArrayList()!!.map { Action.valueOf(it) },
                    activeSince = parcel.readString()?.let(LocalDate::parse),
                    activeUntil = parcel.readString()?.let(LocalDate::parse),
                    icon = parcel.readString()!!,
                    discount = parcel.readParcelable(classLoader)!!,
                    hasPromocodes = parcel.readInt() != 0,
                    promotionCode = parcel.readParcelable(classLoader),
                    label = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<PersonalPromotion?> = arrayOfNulls(size)
        }
    }
}
