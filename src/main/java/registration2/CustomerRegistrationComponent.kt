package registration2

import ru.dalvoza.data.di.DataComponentImpl

/** The customer's device registration graph over the data component (RegistrationProvider builds it before the interactor). */
class CustomerRegistrationComponent(val dataComponent: DataComponentImpl)
