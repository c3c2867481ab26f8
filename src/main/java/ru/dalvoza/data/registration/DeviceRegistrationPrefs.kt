/*
 * Holds a private SharedPreferences file named device_registration together with a reset callback
 * supplied by the caller.
 */
package ru.dalvoza.data.registration

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

class DeviceRegistrationPrefs(
    context: Context,
    private val reset: () -> Unit
) {
    private val deviceRegistrationPrefs: SharedPreferences =
        context.getSharedPreferences("device_registration", MODE_PRIVATE)
}
