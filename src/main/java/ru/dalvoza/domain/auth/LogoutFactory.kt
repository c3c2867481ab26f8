/*
 * Dagger Factory that holds ten Providers and builds a Logout from them. The constructor stores
 * each provider in a public property. The get method resolves them all at call time and passes the
 * results positionally to Logout, so every call constructs a new Logout from whatever the
 * providers return then. The static create method only forwards the same ten providers to the
 * constructor.
 */
package ru.dalvoza.domain.auth

import app.checkout.CheckDataSource
import app.notification.NotificationDataSource
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource
import dagger.internal.Factory
import javax.inject.Provider

/**
 * The parameters are Providers rather than instances, so no dependency is resolved until get is
 * called.
 */
class LogoutFactory(
    dispatchers: Provider<CoroutineDispatchers>,
    commonDataSource: Provider<CommonDataSource>,
    authDataSource: Provider<AuthDataSource>,
    cartDataSource: Provider<CartService>,
    catalogDataSource: Provider<CatalogDataSource>,
    notificationDataSource: Provider<NotificationDataSource>,
    deviceRegistrationDataSource: Provider<DeviceRegistrationDataSource>,
    checkDataSource: Provider<CheckDataSource>,
    profileDataSource: Provider<ProfileDataSource>,
    analyticsTracker: Provider<EventTracker>,
) : Factory<Logout> {

    /**
     * These properties are public, so other code can read the stored providers without resolving
     * them.
     */
    val dispatchers: Provider<CoroutineDispatchers> = dispatchers
    val commonDataSource: Provider<CommonDataSource> = commonDataSource
    val authDataSource: Provider<AuthDataSource> = authDataSource
    val cartDataSource: Provider<CartService> = cartDataSource
    val catalogDataSource: Provider<CatalogDataSource> = catalogDataSource
    val notificationDataSource: Provider<NotificationDataSource> = notificationDataSource
    val deviceRegistrationDataSource: Provider<DeviceRegistrationDataSource> = deviceRegistrationDataSource
    val checkDataSource: Provider<CheckDataSource> = checkDataSource
    val profileDataSource: Provider<ProfileDataSource> = profileDataSource
    val analyticsTracker: Provider<EventTracker> = analyticsTracker

    /**
     * Providers are resolved in the listed order on each call. Arguments are positional, so their
     * order must match Logout's constructor. Adding a dependency means updating the constructor,
     * the properties, this call and create together.
     */
    override fun get(): Logout =
        Logout(
            dispatchers.get(),
            commonDataSource.get(),
            authDataSource.get(),
            cartDataSource.get(),
            catalogDataSource.get(),
            notificationDataSource.get(),
            deviceRegistrationDataSource.get(),
            checkDataSource.get(),
            profileDataSource.get(),
            analyticsTracker.get(),
        )

    companion object {
        // @JvmStatic lets Java callers use LogoutFactory.create directly, without going through
        // Companion.
        @JvmStatic
        fun create(
            dispatchers: Provider<CoroutineDispatchers>,
            commonDataSource: Provider<CommonDataSource>,
            authDataSource: Provider<AuthDataSource>,
            cartDataSource: Provider<CartService>,
            catalogDataSource: Provider<CatalogDataSource>,
            notificationDataSource: Provider<NotificationDataSource>,
            deviceRegistrationDataSource: Provider<DeviceRegistrationDataSource>,
            checkDataSource: Provider<CheckDataSource>,
            profileDataSource: Provider<ProfileDataSource>,
            analyticsTracker: Provider<EventTracker>,
        ): LogoutFactory =
            LogoutFactory(
                dispatchers,
                commonDataSource,
                authDataSource,
                cartDataSource,
                catalogDataSource,
                notificationDataSource,
                deviceRegistrationDataSource,
                checkDataSource,
                profileDataSource,
                analyticsTracker,
            )
    }
}
