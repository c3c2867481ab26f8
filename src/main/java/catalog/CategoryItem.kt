/*
 * Lets a catalog item with an id, segment and name be passed through Android Parcels.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable

class CategoryItem(val id: Int, val segment: String, val name: String) : Parcelable {

	override fun describeContents() = 0

	/**
	 * Fields are written as id, segment, name, and createFromParcel must read them back in that
	 * same order.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(id)
		dest.writeString(segment)
		dest.writeString(name)
	}

	class CategoryItemCreator : Parcelable.Creator<CategoryItem> {

		override fun createFromParcel(parcel: Parcel) =
			CategoryItem(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)

		override fun newArray(size: Int): Array<CategoryItem?> = arrayOfNulls(size)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<CategoryItem> = CategoryItemCreator()
	}
}
