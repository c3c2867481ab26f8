/*
 * Reads the installed package's version at the moment of the call.
 */
package ru.dalvoza.customer.presentation

import android.content.Context

/**
 * Version name and build number of the installed app, as the package manager reports them.
 */
data class AppBuildInfo(val versionName: String, val buildNumber: Long) {
    companion object {
        fun from(context: Context): AppBuildInfo {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // A null versionName becomes an empty string, and longVersionCode gives the full
            // version code as a Long.
            return AppBuildInfo(packageInfo.versionName.orEmpty(), packageInfo.longVersionCode)
        }
    }
}
