/*
 * Gson-serialised upload payload holding the event list and a debug flag. Equality compares both
 * values.
 */
package uk

import com.google.gson.annotations.SerializedName

class AnalyticsUploadBody(
    @SerializedName("events") private val events: List<AnalyticsUploadEventBody>,
    @SerializedName("debug") private val debug: Boolean
) {
    /**
     * Gives a new body that shares the same events list object and has debug set to false.
     */
    fun withoutDebug(): AnalyticsUploadBody {
        return AnalyticsUploadBody(events, false)
    }

    /**
     * Two bodies are equal only when the flag matches and the event lists are equal element by
     * element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsUploadBody) return false

        if (debug != other.debug) return false
        if (events != other.events) return false

        return true
    }

    override fun hashCode(): Int {
        var result = debug.hashCode()
        result = 31 * result + events.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsUploadBody(debug=$debug, events=$events)"
    }
}
