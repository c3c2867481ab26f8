/*
 * Error holding an API status code, an optional status message and the PendingIntent that resolves
 * it. Equality, hashing and toString are value-based over these three fields.
 */
package ru.dalvoza.platform.resolvables.errors

import android.app.PendingIntent
import ru.dalvoza.platform.location.errors.ResolvableError

class ResolvableApiError(
        private val statusCode: Int,
        private val statusMessage: String?,
        val resolution: PendingIntent
) : ResolvableError() {
    /**
     * statusMessage is not passed to the superclass, so the Throwable message stays null. Only
     * these three fields decide equality; cause and stack trace are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ResolvableApiError) {
            return false
        }

        if (statusCode != other.statusCode) {
            return false
        }
        // Two null messages count as equal.
        if (statusMessage != other.statusMessage) {
            return false
        }
        // PendingIntent equality compares the underlying token, so separate instances for the same
        // record match.
        if (resolution != other.resolution) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // For example, code 1 with a null message gives 31·1+0 = 31, then 31·31 plus the
        // resolution's hash.
        var result = statusCode.hashCode()
        result = 31 * result + (statusMessage?.hashCode() ?: 0)
        result = 31 * result + resolution.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResolvableApiError(" +
                "statusCode=$statusCode, " +
                "statusMessage=$statusMessage, " +
                "resolution=$resolution" +
                ")"
    }
}
