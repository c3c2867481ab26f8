package ru.dalvoza.domain.task

import android.support.v4.media.a_2
import io.reactivex.Completable

/**
 * Action that delegates to [TaskDataSource] for the given [TaskDataSource.TaskType]
 */
class TaskTypeAction(private val taskDataSource: TaskDataSource) : a_2<TaskTypeAction.TaskParams, Completable>() {
    /**
     * Loads the data for the given type only; returns the completable with no added handling.
     */
    override fun e(params: TaskParams): Completable {
        return taskDataSource.load(params.type)
    }

    class TaskParams(val type: TaskDataSource.TaskType)
}
