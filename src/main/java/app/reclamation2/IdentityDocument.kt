/*
 * Carries identity document details through a Parcel. The six strings are written as plain strings
 * and the optional issue date through Java serialization, and the private reader takes them back
 * in the same sequence.
 */
package app.reclamation2

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate

class IdentityDocument(
    val documentType: String,
    val documentSeries: String,
    val documentNumber: String,
    val issuedBy: String,
    val issueDate: LocalDate?,
    val addressOfRegistration: String,
    val postalAddress: String
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentType)
        parcel.writeString(documentSeries)
        parcel.writeString(documentNumber)
        parcel.writeString(issuedBy)
        // writeSerializable stores null as well as a date, so a missing issueDate needs no
        // separate flag.
        parcel.writeSerializable(issueDate)
        parcel.writeString(addressOfRegistration)
        parcel.writeString(postalAddress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityDocument> = object : Parcelable.Creator<IdentityDocument> {
            override fun createFromParcel(parcel: Parcel): IdentityDocument = parcel.readIdentityDocument()
            override fun newArray(size: Int): Array<IdentityDocument?> = arrayOfNulls(size)
        }
    }
}

/**
 * The cast restores the LocalDate or null; each !! relies on the writer storing only the non-null
 * string properties.
 */
private fun Parcel.readIdentityDocument(): IdentityDocument = IdentityDocument(
    documentType = readString()!!,
    documentSeries = readString()!!,
    documentNumber = readString()!!,
    issuedBy = readString()!!,
    issueDate = readSerializable() as LocalDate?,
    addressOfRegistration = readString()!!,
    postalAddress = readString()!!
)
