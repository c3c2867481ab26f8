package ru.dalvoza.data.auth.employee

/**
 * The employee app's sign-in API (Retrofit). No endpoint of it is called yet: the employee auth
 * repository signs in through the shared AuthApi.
 */
interface EmployeeAuthApi
