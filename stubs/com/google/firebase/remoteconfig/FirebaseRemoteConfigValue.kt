// Stand-in for com.google.firebase:firebase-config (not served on Maven Central): one config value
// and where it came from; conversions fail as Firebase's do on a value of another type.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue(private val value: String, val source: Int) {

    fun asString(): String = value

    /**
     * Firebase gives 0 for static-source values, but this stub parses them and so throws.
     */
    fun asLong(): Long = value.trim().toLongOrNull()
        ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a long.")

    fun asBoolean(): Boolean = when (value.trim().lowercase()) {
        "1", "true", "t", "yes", "y", "on" -> true
        "0", "false", "f", "no", "n", "off", "" -> false
        else -> throw IllegalArgumentException("[Value: $value] cannot be converted to a boolean.")
    }
}
