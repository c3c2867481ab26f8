/*
 * Builds the returns and unpack presenter factories over one TaskComponent's rx and task data
 * source providers. Each is wrapped once in an InstanceFactory, so every get() returns the same
 * factory object.
 */
package ru.dalvoza.di

import dagger.internal.InstanceFactory as ProlongComponent
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.ReclamationMethodDependencies
import ru.dalvoza.presentation.problem.retail.returns.ReturnsPresenterFactory
import ru.dalvoza.presentation.problem.retail.unpack.UnpackPresenterFactory
import ru.dalvoza.presentation.problem.retail.unpack.UnpackPresenterProvider
import taskdomain.TaskDataSourceWrapper

class ReturnsUnpackProvider(
    val taskComponent: TaskComponent
) {

    /**
     * Returns reaches the task data source through a TaskDataSourceWrapper, while unpack below
     * takes the provider directly.
     */
    val returnsPresenter = ProlongComponent.create(
        ReturnsPresenterFactory(
            ReclamationMethodDependencies(
                taskComponent.rxProvider,
                TaskDataSourceWrapper(taskComponent.taskDataSourceProvider)
            )
        )
    )
    val unpackPresenter = ProlongComponent.create(
        UnpackPresenterProvider(
            UnpackPresenterFactory(
                taskComponent.rxProvider,
                taskComponent.taskDataSourceProvider
            )
        )
    )
}
