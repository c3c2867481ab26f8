/*
 * Holds a banner's optional content name and its position, and carries both through an Android
 * Parcel. The nullable name goes after an int flag, 0 when absent and 1 when present, and the
 * position always follows; BannerContentCreator reads in that same order.
 */
package ru.dalvoza.domain.promotion

import android.os.Parcel
import android.os.Parcelable

class BannerContent(val name: ContentName?,
                    val position:Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerContent> = BannerContentCreator()
    }

    class ContentName(
            val name: String
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentName> = ContentNameCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        class ContentNameCreator : Parcelable.Creator<ContentName> {
            override fun createFromParcel(parcel: Parcel): ContentName {
                // The !! throws NullPointerException if the parcel holds a null string here.
                return ContentName(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ContentName?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            if (name == null) {
                writeInt(0)
            } else {
                writeInt(1)
                name.writeToParcel(dest, flags)
            }
            // Position sits after the name's bytes, so a reader must consume the flag and the name
            // first; the creator's left-to-right arguments do exactly that.
            writeInt(position)
        }
    }

    class BannerContentCreator : Parcelable.Creator<BannerContent> {
        override fun createFromParcel(parcel: Parcel): BannerContent {
            return BannerContent(
                    if (parcel.readInt() == 0) null else ContentName.CREATOR.createFromParcel(parcel),
                    parcel.readInt()
                    )
        }

        override fun newArray(size: Int): Array<BannerContent?> {
            return arrayOfNulls(size)
        }
    }
}
