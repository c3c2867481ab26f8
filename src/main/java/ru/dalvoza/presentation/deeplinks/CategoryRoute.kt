/*
 * Parcelable category route with an id or slug, a set of segment filters and an optional sort,
 * flattened into the parcel in a fixed order.
 */
package ru.dalvoza.presentation.deeplinks

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

class CategoryRoute(
    val categoryIdOrSlug: String,
    val segments: Set<String>,
    val sort: String?
) : DeepRoute() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(categoryIdOrSlug)
        // The size goes before the segments so createFromParcel knows how many strings to read;
        // Creator must read the fields in exactly this write order.
        out.writeInt(segments.size)
        segments.forEach(out::writeString)
        out.writeString(sort)
    }

    class Creator : Parcelable.Creator<CategoryRoute> {
        override fun createFromParcel(parcel: Parcel): CategoryRoute {
            return CategoryRoute(
                parcel.readString()!!,
                mutableSetOf<String>()
                    .apply {
                        repeat(parcel.readInt()) {
                            this.add(parcel.readString()!!)
                        }
                    },
                parcel.readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<CategoryRoute?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryRoute> = Creator()
    }
}
