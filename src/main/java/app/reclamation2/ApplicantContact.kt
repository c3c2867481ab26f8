/*
 * Holds an applicant's name, email and phone and moves them through an Android Parcel;
 * writeToParcel emits the three strings in a fixed order, and the CREATOR hands reading to a
 * private extension that takes them back in that same order.
 */
package app.reclamation2

import android.os.Parcel
import android.os.Parcelable

class ApplicantContact(
    val fullName: String,
    val email: String,
    val phone: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullName)
        parcel.writeString(email)
        parcel.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplicantContact> = object : Parcelable.Creator<ApplicantContact> {
            override fun createFromParcel(parcel: Parcel): ApplicantContact = parcel.readApplicantContact()
            override fun newArray(size: Int): Array<ApplicantContact?> = arrayOfNulls(size)
        }
    }
}

/**
 * Each !! holds because the writer only stores these non-null properties.
 */
private fun Parcel.readApplicantContact(): ApplicantContact = ApplicantContact(
    fullName = readString()!!,
    email = readString()!!,
    phone = readString()!!
)
