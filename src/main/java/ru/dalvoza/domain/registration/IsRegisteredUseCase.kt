/*
 * Returns the data source's isRegistered answer directly, with no added logic.
 */
package ru.dalvoza.domain.registration

class IsRegisteredUseCase(private val deviceRegistrationIdentifiers: DeviceRegistrationDataSource) {

    fun isRegistered(): Boolean {
        return deviceRegistrationIdentifiers.isRegistered()
    }
}
