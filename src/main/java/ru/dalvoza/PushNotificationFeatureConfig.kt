package ru.dalvoza

/** Which kind of user the app registers the device's pushes for. */
object PushNotificationFeatureConfig {

    enum class UserType { CUSTOMER, EMPLOYEE }

    @JvmStatic
    var userType: UserType = UserType.CUSTOMER
}
