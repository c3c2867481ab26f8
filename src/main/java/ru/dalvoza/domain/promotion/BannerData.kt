/*
 * Bundles a banner block's settings, two of them optional, and carries them through an Android
 * Parcel. writeToParcel and BannerDataCreator must keep the same field order, since nested items
 * write their fields inline and the optional ones are marked only by an int flag or by
 * writeParcelable.
 */
package ru.dalvoza.domain.promotion

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class BannerData(
    val grid: List<Int>,
    val autoSlidingTimeout:String,
    val headLine: HeadLine?,
    val bannerNavigationItem: BannerNavigationItem,
    val productSliderOptions: ProductSliderOptions,
    val mobileSize: PromotionItem?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerData> = BannerDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // the grid goes out as its size followed by each value
            writeInt(grid.size)
            for (cell in grid) {
                writeInt(cell)
            }
            writeString(autoSlidingTimeout)
            if (headLine == null) {
                writeInt(0)
            } else {
                writeInt(1)
                headLine.writeToParcel(dest, flags)
            }
            // Written without a marker, so the reader must rebuild it from this position using the
            // CREATOR that parcelableCreator finds for BannerNavigationItem.
            bannerNavigationItem.writeToParcel(dest, flags)
            productSliderOptions.writeToParcel(dest, flags)
            // writeParcelable accepts null, so readParcelable can return null or rebuild the item
            // from the recorded class name.
            writeParcelable(mobileSize, flags)
        }
    }

    class BannerDataCreator : Parcelable.Creator<BannerData> {
        override fun createFromParcel(parcel: Parcel): BannerData {
            // For grid [2, 3] the parcel holds 2, 2, 3; a negative count would make the ArrayList
            // constructor throw IllegalArgumentException.
            val size = parcel.readInt()
            val grid = ArrayList<Int>(size)
            for (i in 0 until size) {
                grid.add(parcel.readInt())
            }
            return BannerData(
                grid,
                parcel.readString()!!,
                if(parcel.readInt() == 0) null else HeadLine.CREATOR.createFromParcel(parcel),
                parcelableCreator<BannerNavigationItem>().createFromParcel(parcel),
                ProductSliderOptions.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<PromotionItem>(BannerData::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<BannerData?> {
            return arrayOfNulls(size)
        }
    }
}
