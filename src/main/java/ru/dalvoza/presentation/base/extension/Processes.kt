/*
 * Finds the current pid among the running app processes and compares that process's name with the
 * package name. When the list is unavailable or has no match, it answers true.
 */
package ru.dalvoza.presentation.base.extension

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/** True in the app's main process (the one named after the package), false in its other processes. */
fun isMainProcess(context: Context): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val processName = activityManager.runningAppProcesses
        ?.firstOrNull { it.pid == Process.myPid() }
        ?.processName
        ?: return true
    return processName == context.packageName
}
