/*
 * Gson-mapped list of validation messages. Equality and hashing use that list.
 */
package uk

import com.google.gson.annotations.SerializedName

class ValidationResponse {
    /**
     * Typed as List<Any>, so Gson gives each message as a generic map, string or number, whatever
     * the JSON holds.
     */
    @SerializedName("validationMessages")
    lateinit var validationMessages: List<Any>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidationResponse) return false

        if (validationMessages != other.validationMessages) return false

        return true
    }

    override fun hashCode(): Int {
        return validationMessages.hashCode()
    }

    override fun toString(): String {
        return "ValidationResponse(validationMessages=$validationMessages)"
    }
}
