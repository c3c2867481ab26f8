package ru.dalvoza.presentation.profile.employee

import io.reactivex.Single
import ru.dalvoza.domain.profile.employee.Employee
import ru.dalvoza.employee_profile.common.getNavigationGroupsSingle
import ru.dalvoza.presentation.product.SwitchFunctionWrapper

/**
 * Формирует группы навигации профиля сотрудника.
 */
internal class ProfilePresenterGetNavigationGroupsClosure(
    private val presenter: ProfilePresenter
) : Function1<Employee, Single<*>> {
    /**
     * Builds the chain for one employee; whatever fails anywhere in it is reported and replaced by
     * this same employee, so the returned Single never errors.
     */
    override fun invoke(employee: Employee): Single<*> {
        val observed = getNavigationGroupsSingle(
            employee,
            presenter.profileNavigationGroups,
            presenter.softPosSupport.config.isEnabled(),
            ProfilePresenterGetNavigationGroupsClosure1x1(presenter)
        )
            .map(MapFunction(ProfilePresenterGetNavigationGroupsClosure1x2(presenter)))
            .observeOn(presenter.schedulers.ui())
        // Kind 0 makes SwitchMapperConsumer cast each result to PromotionModel, so a different
        // type fails here at runtime.
        val mapped = io.reactivex.internal.operators.single.g_2(
            observed,
            SwitchFunctionWrapper(0, ProfilePresenterGetNavigationGroupsClosure1x3(presenter))
        )
            .map(FunctionMapperConsumer(ProfilePresenterGetNavigationGroupsClosure1x4(employee)))
        // Runs after the mapping step that resolves to this employee, so the last step also
        // receives the employee.
        return io.reactivex.internal.operators.single.e_2(
            mapped,
            SwitchMapperConsumer(0, ProfilePresenterGetNavigationGroupsClosure1x5(presenter, employee))
        )
            .onErrorReturn(EmployeeErrorMapper(employee, 0))
    }
}
