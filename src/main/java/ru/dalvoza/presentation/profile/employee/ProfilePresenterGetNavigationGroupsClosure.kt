/*
 * Builds, for one employee, a Single that loads navigation groups from the presenter's nav-group
 * source and the device readiness flag, maps them through presenter closures, switches to the UI
 * scheduler and ends by emitting an Employee. On error, a closure built from the presenter and the
 * employee sees the throwable first. ErrorReporter then receives it, and the original employee is
 * emitted in its place, so upstream failures end as that employee.
 */
package ru.dalvoza.presentation.profile.employee

import io.reactivex.Single
import ru.dalvoza.domain.profile.employee.Employee
import ru.dalvoza.employee_profile.common.EmployeeProfileNavGroups.getNavGroupViewModels as getNavigationGroupsSingle

/**
 * Формирует группы навигации профиля сотрудника.
 */
internal class ProfilePresenterGetNavigationGroupsClosure(
    private val presenter: ProfilePresenter
) : Function1<Employee, Single<*>> {
    override fun invoke(employee: Employee): Single<*> {
        val observed = getNavigationGroupsSingle(
            employee,
            presenter.getEmployeeProfileNavigationGroup,
            presenter.doesDeviceSupport2CanSoftPos.commonDataSource.isReady(),
            ProfilePresenterGetNavigationGroupsClosure1x1(presenter)
        )
            .map(ProfilePresenterGetNavigationGroupsClosure1x2(presenter))
            .observeOn(presenter.schedulers.ui())
        // The view is handed the groups; the stream then goes on with this employee.
        val mapped = observed.doOnSuccess(
            ProfilePresenterGetNavigationGroupsClosure1x3(presenter)
        )
            .map(FunctionMapperConsumer(ProfilePresenterGetNavigationGroupsClosure1x4(employee) as (Any) -> Employee))
        // doOnError must come before onErrorReturn so the closure still sees the error. Placed
        // after it, the error would already have been replaced by the employee.
        return (mapped as Single<Any>).doOnError(
            SwitchMapperConsumer(0, ProfilePresenterGetNavigationGroupsClosure1x5(presenter, employee))
        )
            .onErrorReturn(EmployeeErrorMapper(employee, 0) as io.reactivex.functions.Function<Throwable, Any>)
    }
}
