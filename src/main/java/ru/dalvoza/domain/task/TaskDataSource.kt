/*
 * Four reason lookups, each a Single of reasons, keyed by task type, return problem or issuing
 * problem; the shipping-unpack lookup takes no key.
 */
package ru.dalvoza.domain.task

import io.reactivex.Single
import ru.dalvoza.domain.task.issue.IssuingProductProblemType

/**
 * Reasons an employee can give for the problems of a task.
 */
interface TaskDataSource {
    fun getCancelTaskReasons(type: TaskType): Single<List<CancelReason>>

    fun getCancelReturnTaskReasons(problemType: ReturnProblemType): Single<List<CancelReason>>

    fun getCancelProductReasons(type: IssuingProductProblemType): Single<List<CancelReason>>

    fun getShippingUnpackReasons(): Single<List<CancelReason>>

    /**
     * The key of getCancelTaskReasons only.
     */
    enum class TaskType { ISSUING, SHIPPING }
}
