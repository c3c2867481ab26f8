/*
 * userType is one process-wide, writable setting that stays CUSTOMER unless set;
 * registrationArchitecture is recomputed from it on every read, so the type must be set before
 * anything reads the registration.
 */
package ru.dalvoza

/** Which kind of user the app registers the device's pushes for. */
object PushNotificationFeatureConfig {

    enum class UserType { CUSTOMER, EMPLOYEE }

    @JvmStatic
    var userType: UserType = UserType.CUSTOMER

    /** The device registration that goes with the user type (RegistrationProvider builds its interactor). */
    @JvmStatic
    val registrationArchitecture: RegistrationArchitecture
        get() = if (userType == UserType.EMPLOYEE) RegistrationArchitecture.NEW_EMPLOYEE else RegistrationArchitecture.NEW_CUSTOMER
}
