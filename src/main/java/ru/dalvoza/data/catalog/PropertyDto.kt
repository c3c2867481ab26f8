/*
 * Holds a property group as Gson reads it. Gson fills the mutable fields after the no-arg
 * constructor. PropertyMapper then turns the group into PropertyGroups.
 */
package ru.dalvoza.data.catalog

import com.google.gson.annotations.SerializedName

/**
 * One group of product properties, in rows; each property has a name and its values.
 */
class PropertyDto {
    @SerializedName("rows")
    var rows: List<List<PropertyValueDto>>? = null

    class PropertyValueDto {
        @SerializedName("name")
        var name: String = ""

        @SerializedName("values")
        var values: List<String>? = null
    }
}
