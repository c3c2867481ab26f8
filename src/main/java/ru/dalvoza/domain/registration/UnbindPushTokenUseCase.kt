/*
 * Only stores the given DeviceRegistrationDataSource as a public property.
 */
package ru.dalvoza.domain.registration

class UnbindPushTokenUseCase(val deviceRegistrationDataSource: DeviceRegistrationDataSource)
