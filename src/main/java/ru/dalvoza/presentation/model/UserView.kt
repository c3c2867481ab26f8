/*
 * Holds a user's profile for display, including a composed full name, and parcels it. Gender goes
 * by its enum name, dates as Serializable, and balance as a double; createFromParcel reads fields
 * in exactly the order writeToParcel writes them.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import java.time.LocalDateTime
import ru.dalvoza.domain.profile.User

data class UserView(
    val gender: User.Gender,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val phone: String?,
    val email: String,
    val pendingEmail: String?,
    val birthday: LocalDate?,
    val balance: Double,
    val balanceUpdateDate: LocalDateTime?
) : Parcelable {
    /**
     * Joins last, first and middle names with single spaces and skips a blank first or middle
     * name; lastName "Smith", firstName "", middleName "Lee" gives "Smith Lee".
     */
    val fullName
        get() = buildString {
            append(lastName)
            if (firstName.isNotBlank()) {
                // This checks the builder, not the field, so an empty lastName adds no leading
                // space: lastName "", firstName "Ann" gives "Ann".
                if (isNotEmpty()) append(" ")
                append(firstName)
            }
            if (middleName.isNotBlank()) {
                if (isNotEmpty()) append(" ")
                append(middleName)
            }
        }

    companion object CREATOR : Parcelable.Creator<UserView> {
        override fun createFromParcel(parcel: Parcel) = UserView(
            User.Gender.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readSerializable() as LocalDate?,
            parcel.readDouble(),
            parcel.readSerializable() as LocalDateTime?
        )

        override fun newArray(size: Int): Array<UserView?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gender.name)
        out.writeString(firstName)
        out.writeString(middleName)
        out.writeString(lastName)
        out.writeString(phone)
        out.writeString(email)
        out.writeString(pendingEmail)
        out.writeSerializable(birthday)
        out.writeDouble(balance)
        out.writeSerializable(balanceUpdateDate)
    }
}
