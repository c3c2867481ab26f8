package ru.dalvoza.di

import injection.ProlongComponent
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.ReclamationMethodDependencies
import ru.dalvoza.presentation.problem.retail.returns.ReturnsPresenterFactory
import ru.dalvoza.presentation.problem.retail.unpack.UnpackPresenterFactory
import ru.dalvoza.presentation.problem.retail.unpack.UnpackPresenterProvider
import taskdomain.TaskDataSourceWrapper

/**
 * Builds returns and unpack presenter factories from one TaskComponent's schedulers and task data
 * source.
 */
class ReturnsUnpackProvider(
    val taskComponent: TaskComponent
) {

    /**
     * Only the returns path wraps the data source in TaskDataSourceWrapper. Unpack takes it
     * directly.
     */
    val returnsPresenter = ProlongComponent.of(
        ReturnsPresenterFactory(
            ReclamationMethodDependencies(
                taskComponent.rxSchedulers,
                TaskDataSourceWrapper(taskComponent.taskDataSource)
            )
        )
    )
    val unpackPresenter = ProlongComponent.of(
        UnpackPresenterProvider(
            UnpackPresenterFactory(
                taskComponent.rxSchedulers,
                taskComponent.taskDataSource
            )
        )
    )
}
