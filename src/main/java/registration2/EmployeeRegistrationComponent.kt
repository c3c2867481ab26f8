package registration2

import ru.dalvoza.data.di.DataComponentImpl

/** The employee's device registration graph over the data component (RegistrationProvider builds it before the interactor). */
class EmployeeRegistrationComponent(val dataComponent: DataComponentImpl)
