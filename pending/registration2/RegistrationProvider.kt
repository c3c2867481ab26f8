package registration2

import app.logging.ProvidedDependency
import ru.dalvoza.PushNotificationFeatureConfig
import ru.dalvoza.RegistrationArchitecture
import ru.dalvoza.data.di.AuthComponentHolder
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractor
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractorCustomerImpl
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractorEmployeeImpl
import ru.dalvoza.domain.registration.UnbindPushTokenUseCase
import app.di7.AppComponentHolder
import dagger.internal.Factory
import yo.DeviceRegistrationDataSource

// Serves two bindings; id selects which one get() provides.
class RegistrationProvider(
    val module: Any,
    val id: Int,
) : Factory<Any> {

    override fun get(): Any {
        return when (id) {
            // Throws ClassCastException if module is not a RegistrationModule when id is 0.
            0 -> createRegistrationUseCase(module as RegistrationModule)
            else -> ProvidedDependency()
        }
    }

    companion object {

        @JvmStatic
        fun createRegistrationUseCase(module: RegistrationModule): DeviceRegistrationInteractor {
            // Exhaustive over RegistrationArchitecture; adding a value requires a new branch here.
            return when (PushNotificationFeatureConfig.registrationArchitecture) {
                RegistrationArchitecture.NEW_CUSTOMER -> {
                    // Called for its side effect so the app component exists before
                    // AuthComponentHolder is read.
                    AppComponentHolder.getInstance()
                    val component = AuthComponentHolder.INSTANCE
                    // Constructed and discarded; only its construction side effects are relied on.
                    CustomerRegistrationComponent(component)
                    DeviceRegistrationInteractorCustomerImpl(
                        registrationUseCase = component.registrationDomain,
                        unbindTokenUseCase = component.registrationDomain.let { UnbindPushTokenUseCase(it) },
                        analytics = component.provideAnalytics(),
                    )
                }
                RegistrationArchitecture.NEW_EMPLOYEE -> {
                    AppComponentHolder.getInstance()
                    val component = AuthComponentHolder.INSTANCE
                    // Constructed and discarded, as in the customer branch.
                    EmployeeRegistrationComponent(component)
                    DeviceRegistrationInteractorEmployeeImpl(
                        component.getDeviceInfoRepository(),
                        DeviceRegistrationDataSource(component.getDeviceInfoRepository())
                    )
                }
            }
        }
    }
}
