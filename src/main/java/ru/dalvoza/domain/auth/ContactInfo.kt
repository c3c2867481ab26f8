/*
 * Carries sixteen contact and link strings and makes them Parcelable so they can cross Android
 * component boundaries. writeToParcel writes the fields in a fixed order, and ContactInfoCreator
 * reads them back in that same order. Adding, removing or reordering a field in one list without
 * the other shifts every later value into the wrong property.
 */
package ru.dalvoza.domain.auth

import android.os.Parcel
import android.os.Parcelable

/**
 * All sixteen properties are non-null Strings, and the creator relies on that when it reads them
 * back.
 */
class ContactInfo(
    val ok: String,
    val vk: String,
    val email: String,
    val phone: String,
    val viber: String,
    val mobile: String,
    val twitter: String,
    val facebook: String,
    val telegram: String,
    val whatsapp: String,
    val onlinePhone: String,
    val instagram: String,
    val termUrl: String,
    val techSupportPhone: String,
    val siteUrl: String,
    val telegramGroup: String
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument i is not used. The write order here defines the parcel layout: ok is
     * written first and telegramGroup sixteenth.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(ok)
        out.writeString(vk)
        out.writeString(email)
        out.writeString(phone)
        out.writeString(viber)
        out.writeString(mobile)
        out.writeString(twitter)
        out.writeString(facebook)
        out.writeString(telegram)
        out.writeString(whatsapp)
        out.writeString(onlinePhone)
        out.writeString(instagram)
        out.writeString(termUrl)
        out.writeString(techSupportPhone)
        out.writeString(siteUrl)
        out.writeString(telegramGroup)
    }

    companion object {
        @JvmField
		val CREATOR: Parcelable.Creator<ContactInfo> = ContactInfoCreator()
	}

    class ContactInfoCreator : Parcelable.Creator<ContactInfo> {
        /**
         * Reads sixteen strings in write order. A null read makes its !! throw a
         * NullPointerException, so a parcel that holds a null in any slot cannot be restored.
         */
        override fun createFromParcel(parcel: Parcel): ContactInfo {
            return ContactInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of i nulls, as the Creator contract requires for typed arrays.
         */
        override fun newArray(i: Int): Array<ContactInfo?> {
            return arrayOfNulls(i)
        }
    }
}
