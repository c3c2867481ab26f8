/*
 * Holds a latitude and longitude pair that Android components can pass around as a Parcelable and
 * measure against another point. The writeToParcel method writes latitude then longitude, and the
 * creator reads them back in that same order, so the two must change together.
 */
package geo

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

data class GeoPoint(
        val latitude: Double,
        val longitude: Double
): Parcelable {

    fun distanceTo(location: GeoPoint): Double {
        // Location.distanceBetween writes the distance in meters into index 0, so a one-element
        // array is enough.
        val floatArray = floatArrayOf(0f)
        Location.distanceBetween(
                latitude,
                longitude,
                location.latitude,
                location.longitude,
                floatArray)
        return floatArray[0].toDouble()
    }

    override fun toString(): String = "Location(latitude=$latitude, longitude=$longitude)"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoPoint> = GeoPointCreator()

        private class GeoPointCreator: Parcelable.Creator<GeoPoint> {

            override fun createFromParcel(parcel: Parcel): GeoPoint =
                    GeoPoint(
                            parcel.readDouble(),
                            parcel.readDouble())

            override fun newArray(size: Int): Array<GeoPoint?> =
                    arrayOfNulls(size)
        }
    }
}
