/*
 * On any error, which is not otherwise used, shows the register button only if the data source is
 * ready and the employee is a COURIER or SELLER.
 */
package ru.dalvoza.presentation.profile.employee

import ru.dalvoza.domain.profile.employee.Employee

internal class ProfilePresenterGetNavigationGroupsClosure1x5(private val presenter: ProfilePresenter, private val employee: Employee) : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        val signedForOrder = presenter.doesDeviceSupport2CanSoftPos.commonDataSource.isReady()
        val hasRole = employee.roles.contains(Employee.Role.COURIER) || employee.roles.contains(Employee.Role.SELLER)
        presenter.view.setRegisterSoftposButtonVisible(signedForOrder && hasRole)
    }
}
