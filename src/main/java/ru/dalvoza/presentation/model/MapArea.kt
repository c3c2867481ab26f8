/*
 * Holds a named region with a location and two corner points, and makes it Parcelable by hand. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable

import geo.GeoPoint

data class MapArea(
    val id: String,
    val name: String,
    val location: GeoPoint,
    val bottomLeftBoundary: GeoPoint,
    val topRightBoundary: GeoPoint
) : Parcelable {
    /**
     * The !! makes a missing string or point throw at read time instead of yielding a null field.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readParcelable<GeoPoint>(MapArea::class.java.classLoader)!!,
        source.readParcelable<GeoPoint>(MapArea::class.java.classLoader)!!,
        source.readParcelable<GeoPoint>(MapArea::class.java.classLoader)!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(writeTo: Parcel, flags: Int) = with(writeTo) {
        writeString(id)
        writeString(name)
        // writeParcelable records each GeoPoint's class name, which readParcelable uses with this
        // class's loader to rebuild it.
        writeParcelable(location, flags)
        writeParcelable(bottomLeftBoundary, flags)
        writeParcelable(topRightBoundary, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapArea> = object : Parcelable.Creator<MapArea> {
            override fun createFromParcel(source: Parcel): MapArea = MapArea(source)
            override fun newArray(size: Int): Array<MapArea?> = arrayOfNulls(size)
        }
    }
}
