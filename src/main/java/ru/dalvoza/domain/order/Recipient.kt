/*
 * Holds a recipient's phone, name and email, formats the phone against a mask, and parcels the
 * three strings in a fixed order.
 */
package ru.dalvoza.domain.order

import android.os.Parcel
import android.os.Parcelable

data class Recipient(
	val phone: String,
	val name: String,
	val email: String
) : Parcelable {
	fun formatPhone(): String {
		// Non-digits are dropped and the digits fill the # slots from left to right, so
		// 79161234567 gives +7 (916) 123-45-67; extra digits are ignored, and 12345 gives +1 (234)
		// 5--.
		val digits = phone.filter { it.isDigit() }.iterator()
		return buildString {
			"+# (###) ###-##-##".forEach {
				if (it == '#' && digits.hasNext()) {
					append(digits.next())
				} else if (it != '#') {
					append(it)
				}
			}
		}
	}

	override fun describeContents(): Int = 0
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(phone)
		dest.writeString(name)
		dest.writeString(email)
	}

	companion object CREATOR : Parcelable.Creator<Recipient> {
		override fun createFromParcel(parcel: Parcel): Recipient {
			// Reads in the order writeToParcel wrote; each !! throws if a null string comes back.
			return Recipient(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
			)
		}

		override fun newArray(size: Int): Array<Recipient?> {
			return arrayOfNulls(size)
		}
	}
}
