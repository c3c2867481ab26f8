/*
 * Factory for the shipping-unpack select-reason presenter. Each create call reads both untyped
 * providers and casts the values, so a wrong binding fails only when create runs.
 */
package ru.dalvoza.presentation.problem.retail.unpack

import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.task.TaskDataSource

/** Makes the shipping-unpack select-reason presenter from the schedulers and the task data source. */
class UnpackPresenterFactory(
    private val rxSchedulers: Provider<*>,
    private val taskDataSource: Provider<*>,
) : ShippingUnpackSelectReasonProblemPresenter.PresenterFactory {
    override fun create() = ShippingUnpackSelectReasonProblemPresenter(
        rxSchedulers.get() as RxSchedulers,
        taskDataSource.get() as TaskDataSource,
    )
}
