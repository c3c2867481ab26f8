/*
 * Gson model of one geocoder match; @SerializedName ties each field to its JSON key, including the
 * capitalised "Point" and "GeocoderMetaData".
 */
package maps

import com.google.gson.annotations.SerializedName

/**
 * One geocoder match of the shop search (api/v2/yandex-maps/geocode/): its name, the full address
 * text and the point as "longitude latitude".
 */
class GeocodeResult {
    @SerializedName("name")
    var name: String = ""

    @SerializedName("metaDataProperty")
    var metaDataProperty: MetaDataProperty = MetaDataProperty()

    @SerializedName("Point")
    var point: Point = Point()

    class MetaDataProperty {
        @SerializedName("GeocoderMetaData")
        var geocoderMetaData: GeocoderMetaData = GeocoderMetaData()
    }

    class GeocoderMetaData {
        @SerializedName("text")
        var text: String = ""
    }

    class Point {
        /**
         * Holds two space-separated numbers, longitude first: "10.5 20.25" is longitude 10.5 and
         * latitude 20.25. It stays null when the key is absent.
         */
        @SerializedName("pos")
        var pos: String? = null
    }
}
