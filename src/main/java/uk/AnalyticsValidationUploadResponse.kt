/*
 * Gson-mapped validated upload reply that wraps one ValidationResponse and is compared by its
 * value.
 */
package uk

import com.google.gson.annotations.SerializedName

class AnalyticsValidationUploadResponse {
    @SerializedName("validation")
    lateinit var validation: ValidationResponse
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsValidationUploadResponse) return false

        if (validation != other.validation) return false

        return true
    }

    /**
     * Throws if Gson left validation unset because the key was missing.
     */
    override fun hashCode(): Int {
        return validation.hashCode()
    }

    override fun toString(): String {
        return "AnalyticsValidationUploadResponse(validation=$validation)"
    }
}
