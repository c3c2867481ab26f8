/*
 * Keeps one nullable shared reference, marked volatile so every thread sees the latest write.
 */
package app.holder

import kotlin.jvm.Volatile

object InstanceHolder {
    @JvmField
    @Volatile
    var instance: SharedInstance? = null
}
