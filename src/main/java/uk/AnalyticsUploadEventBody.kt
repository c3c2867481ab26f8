/*
 * Gson-serialised single event with id, name, time text and a JSON parameter object. All four
 * fields are compared by value.
 */
package uk

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class AnalyticsUploadEventBody(
    @SerializedName("id") private val id: String,
    @SerializedName("name") private val name: String,
    @SerializedName("date_time") private val dateTime: String,
    @SerializedName("params") private val parameters: JsonObject
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsUploadEventBody) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (dateTime != other.dateTime) return false
        // JsonObject equality compares its members, so two separately built parameter objects with
        // the same content count as equal.
        if (parameters != other.parameters) return false

        return true
    }

    /**
     * Combines all four fields with the 31 multiplier, which keeps it in step with equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + dateTime.hashCode()
        result = 31 * result + parameters.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsUploadEventBody(id=$id, name=$name, dateTime=$dateTime, parameters=$parameters)"
    }
}
