/*
 * Single-method access point to the app's ApplicationInfo.
 */
package features

import appinfo.ApplicationInfo

/** Gives the app's build settings (its [ApplicationInfo]). */
interface AppConfigProvider {
    fun getConfig(): ApplicationInfo
}
