package ru.dalvoza.domain.task

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

/**
 * Action that delegates to [TaskDataSource] for the given [TaskDataSource.TaskType]
 */
class TaskTypeAction(private val taskDataSource: TaskDataSource) : UseCase<TaskTypeAction.TaskParams, Single<List<CancelReason>>>() {
    /**
     * Loads the reasons for the given type only; returns the single with no added handling.
     */
    override fun execute(params: TaskParams): Single<List<CancelReason>> {
        return taskDataSource.getCancelTaskReasons(params.type)
    }

    class TaskParams(val type: TaskDataSource.TaskType)
}
