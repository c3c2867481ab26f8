/*
 * Holds a contact's id, optional image and name, and phone, and lets it travel in an Android
 * Parcel. writeToParcel writes the four strings, and the nested creator, reached through CREATOR,
 * reads them back in the same order. equals, hashCode and toString cover all four fields.
 */
package ru.pridano.design.compose.designsystem

import android.os.Parcel
import android.os.Parcelable

class BaseContactState(
    val id: String,
    val image: String?,
    val name: String?,
    val phone: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseContactState> = BaseContactStateCreator()
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Parcels read sequentially, so this order must match createFromParcel; swapping two
        // writes would put values into the wrong fields.
        out.writeString(id)
        out.writeString(image)
        out.writeString(name)
        out.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    class BaseContactStateCreator : Parcelable.Creator<BaseContactState> {
        override fun createFromParcel(parcel: Parcel): BaseContactState {
            // The !! on id and phone throws if the parcel holds null there, while image and name
            // may come back null.
            return BaseContactState(
                id = parcel.readString()!!,
                image = parcel.readString(),
                name = parcel.readString(),
                phone = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<BaseContactState?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseContactState) return false
        if (id != other.id) return false
        if (image != other.image) return false
        if (name != other.name) return false
        if (phone != other.phone) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + phone.hashCode()
        return result
    }

    override fun toString(): String {
        return "BaseContactState(id=$id, image=$image, name=$name, phone=$phone)"
    }
}
