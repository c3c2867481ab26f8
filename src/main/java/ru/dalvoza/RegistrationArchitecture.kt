package ru.dalvoza

/** Which device registration the app builds: the customer's or the employee's (PushNotificationFeatureConfig). */
enum class RegistrationArchitecture { NEW_CUSTOMER, NEW_EMPLOYEE }
