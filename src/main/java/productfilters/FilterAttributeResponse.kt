/*
 * Gson model of one product filter and its selectable values.
 */
package productfilters

import com.google.gson.annotations.SerializedName

/**
 * One product filter of api/product-filters/: its id, name and the values to choose from, each
 * with the segment that selects it.
 */
class FilterAttributeResponse {
    /**
     * Gson fills these through the implicit no-arg constructor, so a field missing from the JSON
     * keeps its default: an empty string, 0 or an empty list.
     */
    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("values")
    var values: List<Value> = emptyList()

    class Value {
        @SerializedName("id")
        var id: Int = 0

        @SerializedName("segment")
        var segment: String = ""

        @SerializedName("name")
        var name: String = ""
    }
}
