package employee

/**
 * Registers an employee's device through [repository] (`observeDeviceRegistration()`).
 */
class RegisterEmployeeDevice(val repository: EmployeeDeviceRegistrationDataSource)
