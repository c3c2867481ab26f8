package app.order

import com.google.gson.annotations.SerializedName as b_2
import ru.dalvoza.data.shop.MetroStationDto

/**
 * Gson model for where a delivery goes: the address text, its extra details, coordinates and
 * nearby metro stations.
 */
class DeliveryAddress {

    @b_2("address")
    var address: String? = null

    @b_2("details")
    var details: AddressDetails? = null

    /**
     * Coordinates stay as text, so callers must parse them to numbers.
     */
    @b_2("latitude")
    var latitude: String? = null

    @b_2("longitude")
    var longitude: String? = null

    @b_2("metro")
    var metro: List<MetroStationDto>? = null
}
