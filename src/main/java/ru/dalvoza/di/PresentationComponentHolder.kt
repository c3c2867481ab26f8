/*
 * Wires the problem screen's presenter factories by hand from one process-wide holder. The holder
 * supplies shared schedulers and fetches data sources from the service locator on demand. Callers
 * reach it through get(), build a ProblemComponent and read a factory from its FactoryHolder.
 */
package ru.dalvoza.di

import cp.CancelReturnTaskReasonsUseCase
import delivery2.DeliveryDataSource
import locator.ServiceLocatorHolder
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.task.ReturnProblemType
import ru.dalvoza.domain.task.TaskDataSource
import ru.dalvoza.presentation.problem.retail.returns.ReturnsSelectReasonProblemPresenter
import ru.dalvoza.presentation.problem.retail.unpack.ShippingUnpackSelectReasonProblemPresenter

/**
 * The presentation layer's dependencies for the problem screen (ProblemFragment): schedulers and
 * the task and delivery data sources, which the app registers in [ServiceLocatorHolder].
 */
class PresentationComponentHolder private constructor() {

    val appComponent = AppComponent()
    val dataComponent = DataComponent()

    /**
     * Each call builds a new ProblemComponent with new factory objects, though all of them share
     * this holder's schedulers.
     */
    fun problemComponent() = ProblemComponent(this)

    class AppComponent {
        private val schedulers = RxSchedulers()

        fun schedulers(): RxSchedulers = schedulers
    }

    class DataComponent {
        /**
         * The source is resolved from the locator on every call, so it must be registered before a
         * presenter is created, not before this holder exists.
         */
        fun taskDataSource(): TaskDataSource = ServiceLocatorHolder.locator.get(TaskDataSource::class.java)

        fun deliveryDataSource(): DeliveryDataSource = ServiceLocatorHolder.locator.get(DeliveryDataSource::class.java)
    }

    /** The problem screen's presenter factories; each holder's [FactoryHolder.instance] is the factory. */
    class ProblemComponent(val presentationComponent: PresentationComponentHolder) {

        val returnsSelectReasonFactory = FactoryHolder(
            object : ReturnsSelectReasonProblemPresenter.Factory {
                // Each create call builds a new use case around a task data source resolved at
                // that moment.
                override fun create(problemType: ReturnProblemType) = ReturnsSelectReasonProblemPresenter(
                    presentationComponent.appComponent.schedulers(),
                    CancelReturnTaskReasonsUseCase(presentationComponent.dataComponent.taskDataSource()),
                    problemType,
                )
            }
        )

        val shippingUnpackSelectReasonFactory = FactoryHolder(
            object : ShippingUnpackSelectReasonProblemPresenter.PresenterFactory {
                override fun create() = ShippingUnpackSelectReasonProblemPresenter(
                    presentationComponent.appComponent.schedulers(),
                    presentationComponent.dataComponent.taskDataSource(),
                )
            }
        )
    }

    /**
     * The factory is stored as Any, so readers cast it to the interface they expect.
     */
    class FactoryHolder(val instance: Any)

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
         * holder.
         */
        private val instance by lazy { PresentationComponentHolder() }

        fun get(): PresentationComponentHolder = instance
    }
}
