/*
 * Provides either the device-registration interactor or a placeholder dependency. The interactor's
 * kind is chosen at each call from PushNotificationFeatureConfig.registrationArchitecture, and
 * both kinds take their collaborators from the AuthComponent in AuthComponent.Holder, so that
 * instance must already be set before get() runs with id 0.
 */
package registration2

import app.logging.ProvidedDependency
import ru.dalvoza.PushNotificationFeatureConfig
import ru.dalvoza.RegistrationArchitecture
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractor
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractorCustomerImpl
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractorEmployeeImpl
import app.di7.ComponentHolder
import dagger.internal.Factory
import employee.RegisterEmployeeDevice as DeviceRegistrationDataSource
import ru.dalvoza.domain.registration.RegisterCustomerDevice

// Serves two bindings; id selects which one get() provides.
class RegistrationProvider(
    val module: Any,
    val id: Int,
) : Factory<Any> {

    override fun get(): Any {
        return when (id) {
            // Any id other than 0 yields a new ProvidedDependency; for 0, module must be a
            // RegistrationModule, or the cast throws ClassCastException.
            0 -> createRegistrationUseCase(module as RegistrationModule)
            else -> ProvidedDependency()
        }
    }

    companion object {

        @JvmStatic
        fun createRegistrationUseCase(module: RegistrationModule): DeviceRegistrationInteractor {
            return when (PushNotificationFeatureConfig.registrationArchitecture) {
                RegistrationArchitecture.NEW_CUSTOMER -> {
                    ComponentHolder.component
                    // requireNotNull throws IllegalArgumentException if no AuthComponent has been
                    // stored yet.
                    val component = requireNotNull(AuthComponent.Holder.instance)
                    CustomerRegistrationComponent(component)
                    // registrationDomain() is called twice: once as the data source and once to
                    // build RegisterCustomerDevice.
                    DeviceRegistrationInteractorCustomerImpl(
                        dataSource = component.registrationDomain(),
                        registerCustomerDevice = component.registrationDomain().let { RegisterCustomerDevice(it) },
                        analyticsTracker = component.provideAnalytics(),
                    )
                }
                RegistrationArchitecture.NEW_EMPLOYEE -> {
                    ComponentHolder.component
                    val component = requireNotNull(AuthComponent.Holder.instance)
                    EmployeeRegistrationComponent(component)
                    // The employee interactor gets the registration service both directly and
                    // wrapped in the device data source.
                    DeviceRegistrationInteractorEmployeeImpl(
                        component.registration,
                        DeviceRegistrationDataSource(component.registration)
                    )
                }
            }
        }
    }
}
