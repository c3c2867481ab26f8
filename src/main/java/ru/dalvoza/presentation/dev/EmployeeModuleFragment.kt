/*
 * Supplies the employee module's dev-menu entry through ServerUrlSource, following the customer
 * variant but with employee types. getTitle and getSummary read values synchronously. When
 * subscribed, checkUrl runs on the main dispatcher and awaits its steps in order: employee logout
 * with device unregistering, storing the new base URL, then, in an employee-type build only,
 * clearing the registration and registering again with a refreshed push token. Every collaborator
 * is lazy and reads a global holder on first use.
 */
package ru.dalvoza.presentation.dev

import androidx.fragment.app.Fragment
import app.di7.ComponentHolder
import coreapp.AppDependenciesComponent
import app.auth.AuthDataSourceFactory
import app.auth.ResolveBaseUrlUseCase
import registration2.RegistrationProvider
import employee.EmployeeDeviceRegistrationDataSource
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import garrador.DelayedTokenProvider as PushManager
import ru.dalvoza.PushNotificationFeatureConfig
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractor
import ru.dalvoza.di.PushComponentHolder
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.employee.seller.LogoutEmployee

class EmployeeModuleFragment : Fragment(), ServerUrlSource {
    private val domain: AuthComponent by lazy {
        AuthComponent.Holder.instance!!
    }

    /**
     * Resolved lazily on first call, so AuthComponent.Holder.instance!! must be ready by then.
     */
    private val getServerUrl: AuthDataSourceFactory by lazy {
        domain.orders
    }
    private val setServerUrl: ResolveBaseUrlUseCase by lazy {
        domain.cart
    }
    private val logout: LogoutEmployee by lazy {
        domain.sellerAuth
    }
    private val employeeDeviceRegistrationDataSource: EmployeeDeviceRegistrationDataSource by lazy {
        domain.registration
    }
    /**
     * The first access throws if ComponentHolder is not initialized yet; once one access succeeds,
     * the provider is kept.
     */
    private val pushManager: PushManager by lazy {
        if (ComponentHolder.isInitialized()) {
            (ComponentHolder.component as AppDependenciesComponent).delayedTokenProvider
        } else {
            throw RuntimeException("AppComponent must be initialized before get")
        }
    }
    private val deviceRegistrationInteractor: DeviceRegistrationInteractor by lazy {
        RegistrationProvider.createRegistrationUseCase(PushComponentHolder.getComponent().registrationModule)
    }

    override fun getTitle(): String {
        // blockingGet holds the calling thread until the registration value arrives and rethrows
        // any error from the source.
        return employeeDeviceRegistrationDataSource.getRegistrationChanges()
            .blockingGet()
    }

    override fun getSummary(): String {
        // SharedInstanceHolder is passed in as the argument, and the caller's thread blocks until
        // the single result arrives.
        return getServerUrl.execute(SharedInstanceHolder)
            .blockingGet()
    }

    override fun checkUrl(url: String): Completable {
        return rxCompletable(Dispatchers.Main) {
            // Logout runs with unregisterDevice = true; unlike the customer flow, no profile is
            // cleared afterward.
            val logoutResult = logout.execute(
                LogoutEmployee.LogoutEmployeeParams(
                    unregisterDevice = true,
                ),
            )
            // Each await suspends until its Completable finishes; an error ends the block, so the
            // new URL is not saved after a failed logout.
            logoutResult.await()

            val saveBaseUrlResult = setServerUrl.execute(
                ResolveBaseUrlUseCase.Params(url),
            )
            saveBaseUrlResult.await()

            // The device is registered again for pushes only in the employee build
            if (PushNotificationFeatureConfig.userType == PushNotificationFeatureConfig.UserType.EMPLOYEE) {
                // Registration is cleared before the device registers again, so the new
                // registration comes after the URL change.
                val clearRegistrationResult = employeeDeviceRegistrationDataSource.clearRegistration()
                clearRegistrationResult.await()

                DeviceRegistrar(pushManager, deviceRegistrationInteractor)
                    .refreshPushTokenAndRegisterDevice()
                    .await()
            }
        }
    }
}
