/*
 * Checks the active network's capabilities through the system connectivity service.
 */
package ru.dalvoza

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Tells whether the device has a network that reaches the internet.
 */
class ConnectivityHelper(context: Context) {

    /**
     * Uses the application context, so no activity is held; a null service makes every check
     * false.
     */
    private val connectivityManager = context.applicationContext.getSystemService(ConnectivityManager::class.java)

    fun isNetworkConnected(): Boolean {
        // No active network, or no capabilities for it, counts as offline. The internet capability
        // alone does not mean the network was validated.
        val network = connectivityManager?.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
