/*
 * Models the screen places that banners go into as Parcelable subclasses of one base that holds a
 * key. Each of the four predefined places keeps one shared instance in its CREATOR companion.
 * Writing one of them puts only a marker int into the parcel, and reading consumes that int and
 * hands back the shared instance, so the key itself never travels. A custom place instead writes
 * and reads its name, which becomes its key.
 */
package ru.dalvoza.domain.promotion

import android.os.Parcel
import android.os.Parcelable

// Screen place that shows banners, identified by its key;
// predefined places are restored from a parcel as their shared instances
abstract class BannerPlace2(
    val key: String
) : Parcelable {

    class MainPlace(key: String) : BannerPlace2(key) {

        companion object CREATOR : Parcelable.Creator<MainPlace> {
            @JvmField
            val mainPlace = MainPlace("main")

            override fun newArray(size: Int): Array<MainPlace?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): MainPlace {
                // Consumes the marker int written by writeToParcel, so the parcel position stays
                // in step for whatever is read after this place.
                parcel.readInt()
                // Returns the shared instance whatever key the written place had: a MainPlace
                // built with key "x" comes back with key "main".
                return mainPlace
            }
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The marker value is never checked when read; only its presence matters.
            out.writeInt(1)
        }
        override fun describeContents(): Int {
            return 0
        }
    }

    class MainV2Place(key: String) : BannerPlace2(key) {

        companion object CREATOR : Parcelable.Creator<MainV2Place> {
            @JvmField
            val mainV2Place = MainV2Place("main-v2")

            override fun newArray(size: Int): Array<MainV2Place?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): MainV2Place {
                parcel.readInt()
                return mainV2Place
            }
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
        override fun describeContents(): Int {
            return 0
        }
    }

    class BottomLine(key: String) : BannerPlace2(key) {

        companion object CREATOR : Parcelable.Creator<BottomLine> {
            @JvmField
            val bottomLine = BottomLine("bottom-line")

            override fun newArray(size: Int): Array<BottomLine?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): BottomLine {
                parcel.readInt()
                return bottomLine
            }
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
        override fun describeContents(): Int {
            return 0
        }
    }

    class TopPlace(key: String) : BannerPlace2(key) {

        companion object CREATOR : Parcelable.Creator<TopPlace> {
            @JvmField
            val topPlace = TopPlace("top")

            override fun newArray(size: Int): Array<TopPlace?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): TopPlace {
                parcel.readInt()
                return topPlace
            }
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * The key passed up to the base is the custom name itself.
     */
    class CustomPlace(val customName: String) : BannerPlace2(customName) {

        companion object CREATOR : Parcelable.Creator<CustomPlace> {
            override fun newArray(size: Int): Array<CustomPlace?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): CustomPlace {
                // A null string in the parcel makes the !! throw NullPointerException; the name
                // read back becomes both customName and key.
                return CustomPlace(parcel.readString()!!)
            }
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(customName)
        }
        override fun describeContents(): Int {
            return 0
        }
    }
}
