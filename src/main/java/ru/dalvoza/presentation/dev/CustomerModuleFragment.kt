/*
 * Supplies the customer module's dev-menu entry through ServerUrlSource: getTitle and getSummary
 * read values synchronously, and checkUrl switches the server URL. When subscribed, checkUrl runs
 * one coroutine on the main dispatcher and awaits each Rx result before starting the next step.
 * The steps are: log out, store the new base URL, clear the saved profile, then, in a
 * customer-type build only, clear the device registration and register again with a refreshed push
 * token. Every collaborator comes from a lazy delegate over a global holder, so each holder must
 * be set before a member that uses it is first touched.
 */
package ru.dalvoza.presentation.dev

import androidx.fragment.app.Fragment
import app.di7.ComponentHolder
import coreapp.AppDependenciesComponent
import registration2.RegistrationProvider
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import garrador.DelayedTokenProvider as PushManager
import ru.dalvoza.PushNotificationFeatureConfig
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractor
import ru.dalvoza.di.PushComponentHolder
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthUserIdUseCase
import ru.dalvoza.domain.auth.Logout
import ru.dalvoza.domain.auth.SetBaseUrlUseCase
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource
import ru.dalvoza.presentation.DevMenuFeatureConfig

class CustomerModuleFragment : Fragment(), ServerUrlSource {
    private val domain: AuthComponent by lazy {
        AuthComponent.Holder.instance!!
    }

    /**
     * All dependencies resolve lazily on first use, so AuthComponent.Holder.instance!! must exist by
     * then, not when the fragment is built.
     */
    private val getServerUrl: AuthUserIdUseCase by lazy {
        domain.authState
    }
    private val setServerUrl: SetBaseUrlUseCase by lazy {
        domain.session
    }
    private val logout: Logout by lazy {
        domain.logout
    }
    private val deviceRegistrationDataSource: DeviceRegistrationDataSource by lazy {
        domain.registrationDomain()
    }
    private val authDataSource: AuthDataSource by lazy {
        domain.authDomain()
    }
    /**
     * The first access throws a RuntimeException if ComponentHolder is not initialized yet, and a
     * later access then tries again; once one access succeeds, the lazy keeps that provider.
     */
    private val pushManager: PushManager by lazy {
        if (ComponentHolder.isInitialized()) {
            (ComponentHolder.component as AppDependenciesComponent).delayedTokenProvider
        } else {
            throw RuntimeException("AppComponent must be initialized before get")
        }
    }
    private val deviceRegistrationInteractor: DeviceRegistrationInteractor by lazy {
        // PushComponentHolder must already hold a component when this is first read.
        RegistrationProvider.createRegistrationUseCase(PushComponentHolder.getComponent().registrationModule)
    }

    override fun getTitle(): String {
        // blockingGet waits on the calling thread until the source emits its value; an error from
        // the source is thrown here instead of being returned.
        return deviceRegistrationDataSource.getRegistrationChanges()
            .blockingGet()
    }

    override fun getSummary(): String {
        return getServerUrl.authDataSource.loadUserData()
            .blockingGet()
    }

    override fun checkUrl(url: String): Completable {
        return rxCompletable(Dispatchers.Main) {
            val logoutResult = logout(
                DevMenuFeatureConfig.deviceRegistrationAfterLogin,
                Logout.ClearCartStrategy.CART,
            )
            // Awaiting here keeps the steps in order; if any await fails, the block stops and the
            // returned Completable errors, so the later steps never run.
            logoutResult.await()

            val saveBaseUrlResult = setServerUrl.execute(
                SetBaseUrlUseCase.BaseUrlParams(url),
            )
            saveBaseUrlResult.await()

            // Passing null clears the stored profile after the URL has changed.
            val clearProfileResult = authDataSource.saveProfile(null)
            clearProfileResult.await()

            // The device is registered again for pushes only in the customer build
            if (PushNotificationFeatureConfig.userType == PushNotificationFeatureConfig.UserType.CUSTOMER) {
                val clearRegistrationResult = deviceRegistrationDataSource.clearRegistration()
                clearRegistrationResult.await()

                // A new registrar is built on each call and starts only after the old registration
                // has been cleared.
                DeviceRegistrar(pushManager, deviceRegistrationInteractor)
                    .refreshPushTokenAndRegisterDevice()
                    .await()
            }
        }
    }
}
