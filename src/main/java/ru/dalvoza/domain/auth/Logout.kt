/*
 * Wraps the sign-out steps in an RxJava Completable: invoke hands rxCompletable a
 * LogoutInvokeClosure built from the two flags and this instance. rxCompletable runs it on the io
 * dispatcher, and only once the Completable is subscribed. The data sources are public vals so the
 * closure can reach them through the Logout it receives, and clearCart is public for the same
 * reason.
 */
package ru.dalvoza.domain.auth

import app.checkout.CheckDataSource
import app.notification.NotificationDataSource
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource

/**
 * Signs the customer out: the steps of [LogoutInvokeClosure] run on the io dispatcher.
 */
class Logout(
    val dispatchers: CoroutineDispatchers,
    val commonDataSource: CommonDataSource,
    val authDataSource: AuthDataSource,
    val cartDataSource: CartService,
    val catalogDataSource: CatalogDataSource,
    val notificationDataSource: NotificationDataSource,
    val deviceRegistrationDataSource: DeviceRegistrationDataSource,
    val checkDataSource: CheckDataSource,
    val profileDataSource: ProfileDataSource,
    val analyticsTracker: EventTracker,
) {

    enum class ClearCartStrategy {
        CART,
    }

    operator fun invoke(unbindUserNotifications: Boolean, clearCartStrategy: ClearCartStrategy): Completable =
        rxCompletable(dispatchers.io, LogoutInvokeClosure(unbindUserNotifications, this, clearCartStrategy))

    /**
     * Each strategy constant maps to one cart-clearing call; CART empties the CartService cart.
     */
    fun clearCart(clearCartStrategy: ClearCartStrategy) {
        when (clearCartStrategy) {
            ClearCartStrategy.CART -> cartDataSource.clearCart()
        }
    }
}
