/*
 * Finds the first resolved service from one fixed store package and returns its ComponentName, or
 * null when the list has none.
 */
package app.service

import android.content.ComponentName
import android.content.pm.ResolveInfo

fun List<ResolveInfo>.findStoreComponent(): ComponentName? {
    val resolveInfo = firstOrNull { it.serviceInfo.packageName == "ru.vk.store" }
    return if (resolveInfo != null) {
        ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name)
    } else {
        null
    }
}
