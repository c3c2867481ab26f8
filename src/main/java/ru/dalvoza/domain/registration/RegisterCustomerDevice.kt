package ru.dalvoza.domain.registration

/**
 * Registers a customer's device through [repository] (`observeDeviceRegistration()`).
 */
class RegisterCustomerDevice(val repository: DeviceRegistrationDataSource)
