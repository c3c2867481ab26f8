/*
 * Gson model of an employee reference, with value equality over all three fields.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class ShortEmployeeResponse {

    @JsonName("id")
    lateinit var id: String
        private set

    @JsonName("username")
    lateinit var username: String
        private set

    @JsonName("display_name")
    lateinit var displayName: String
        private set

    /**
     * Two instances are equal only when id, username and displayName all match. Comparing with an
     * instance whose field was never set throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShortEmployeeResponse) return false

        if (id != other.id) return false
        if (username != other.username) return false
        if (displayName != other.displayName) return false

        return true
    }

    /**
     * Combines the same three fields used by equals with the 31 multiplier, so equal objects hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + displayName.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShortEmployeeResponse(id=$id, username=$username, displayName=$displayName)"
    }
}
