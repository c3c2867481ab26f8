/*
 * Gson model of one geocoder match, nested as GeoObject then GeocoderMetaData; the SerializedName
 * keys must match the JSON exactly, and the text key lands in address.
 */
package address

import com.google.gson.annotations.SerializedName
import ru.dalvoza.data.common.geocoder.AddressComponentKind

/**
 * One match of the reverse geocoder (api/address/geocode/): its kind and address text.
 */
class GeocodeResult(
    @SerializedName("GeoObject")
    val geoObject: GeoObject,
) {
    class GeoObject(
        @SerializedName("GeocoderMetaData")
        val geoCoderMetaData: GeoCoderMetaData,
    )

    class GeoCoderMetaData(
        @SerializedName("kind")
        val kind: AddressComponentKind,
        @SerializedName("text")
        val address: String,
    )
}
