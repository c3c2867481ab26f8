/*
 * Loads lists of reasons from the server for cancelling tasks, for return problems, for
 * issued-product problems and for shipping unpacking. Each method turns its domain enum into a
 * server state value and passes the API call through network.prepareRequest. It then converts
 * every response item with toCancelReason and subscribes on the io scheduler, so the request runs
 * off the caller's thread.
 */
package ru.dalvoza.data.task

import io.reactivex.Single
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.order.ShopsSourceUseCase
import ru.dalvoza.domain.task.CancelReason as TaskCancelReason
import ru.dalvoza.domain.task.ReturnProblemType
import ru.dalvoza.domain.task.TaskDataSource
import ru.dalvoza.domain.task.TaskDataSource.TaskType
import ru.dalvoza.domain.task.issue.IssuingProductProblemType
import task.data.ActionReasonApi
import task.data.ActionReasonResponse
import task.data.toCancelReason
import appinfo.ApplicationInfo
import serialization.JsonSerializer

class TaskRepository(
    private val schedulers: RxSchedulers,
    private val network: Network,
    private val taskApi: ActionReasonApi,
    private val jsonSerializer: JsonSerializer,
    private val applicationInfo: ApplicationInfo,
    populateOrderShop: ShopsSourceUseCase
) : TaskDataSource {

    override fun getCancelTaskReasons(type: TaskType): Single<List<TaskCancelReason>> {
        // This when has no else branch, so a new TaskType will not compile until it gets a state
        // here. ISSUING maps to REJECTED and SHIPPING maps to UNCOLLECTED.
        val state = when (type) {
            TaskType.ISSUING -> EmployeeTaskApi.Companion.ProductReasonsState.REJECTED
            TaskType.SHIPPING -> EmployeeTaskApi.Companion.ProductReasonsState.UNCOLLECTED
        }
        // Items are converted one by one, so an empty response gives an empty list.
        return network.prepareRequest(
            taskApi.getOrderItemActionReasons(state.value)
        ).map { it.map(ActionReasonResponse::toCancelReason) }
            .subscribeOn(schedulers.io())
    }

    override fun getCancelReturnTaskReasons(problemType: ReturnProblemType): Single<List<TaskCancelReason>> {
        // Return problems use the return-delivery endpoint, not the order-item one; CANCELED maps
        // to REJECTED and NOT_FOUND maps to LOST.
        val state = when (problemType) {
            ReturnProblemType.CANCELED -> EmployeeTaskApi.Companion.ProductReasonsState.REJECTED
            ReturnProblemType.NOT_FOUND -> EmployeeTaskApi.Companion.ProductReasonsState.LOST
        }
        return network.prepareRequest(
            taskApi.getReturnDeliveryItemActionReasons(state.value)
        ).map { it.map(ActionReasonResponse::toCancelReason) }
            .subscribeOn(schedulers.io())
    }

    override fun getCancelProductReasons(type: IssuingProductProblemType): Single<List<TaskCancelReason>> {
        // SHORTAGE uses the same endpoint and state as an ISSUING task, so both return the same
        // reason list.
        val state = when (type) {
            IssuingProductProblemType.CANCELED_BY_CUSTOMER -> EmployeeTaskApi.Companion.ProductReasonsState.CANCELED
            IssuingProductProblemType.SHORTAGE -> EmployeeTaskApi.Companion.ProductReasonsState.REJECTED
        }
        return network.prepareRequest(
            taskApi.getOrderItemActionReasons(state.value)
        ).map { it.map(ActionReasonResponse::toCancelReason) }
            .subscribeOn(schedulers.io())
    }

    override fun getShippingUnpackReasons(): Single<List<TaskCancelReason>> {
        // The unpack endpoint takes no state, so this method has no enum to map.
        return network.prepareRequest(taskApi.getUnpackItemActionReasons())
            .map { it.map(ActionReasonResponse::toCancelReason) }
            .subscribeOn(schedulers.io())
    }
}
