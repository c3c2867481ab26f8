/*
 * Property delegate that reads and writes one preference through PrefDelegate and, on each write,
 * updates the storage's registration freshness flag. Writing an unchanged non-null value keeps the
 * flag as it was. Writing a different value, or writing over a null one, sets it to false and logs
 * the old and new values.
 */
package ru.dalvoza.data.registration

import app.logging.Logger
import kotlin.reflect.KProperty
import ru.dalvoza.data.storage.PrefDelegate

class StorageDelegate<T>(
    val storage: DeviceRegistrationStorage,
    val logDiffKey: String,
    val logger: Logger,
    val actualProperty: PrefDelegate<T>
) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return actualProperty.read()
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val actualValue = actualProperty.read()
        actualProperty.store(value)

        // Example: stored "a" and new "a" gives false, so freshness keeps its old value; stored
        // null and new null gives true, so freshness becomes false.
        val freshnessStatus = actualValue == null || value != actualValue

        storage.run {
            // Registration stays fresh only while the stored value is unchanged
            val oldFreshness = isDeviceRegistrationFreshPreference.read()
            val freshRegistration =
                oldFreshness && !freshnessStatus

            logger.logDebug("Old Device registration freshness status: $oldFreshness")
            logger.logDebug("Device registration freshness: $freshRegistration")

            if (freshnessStatus) {
                logger.logDebug("$logDiffKey differs")
                logger.logDebug("Old: $actualValue")
                logger.logDebug("New: $value")
            }

            isDeviceRegistrationFresh = freshRegistration
        }
    }
}
