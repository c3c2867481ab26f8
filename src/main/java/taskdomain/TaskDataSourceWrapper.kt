/*
 * Adapts an untyped provider into a provider of the cancel-return reasons use case, building a new
 * use case on every get.
 */
package taskdomain

import cp.CancelReturnTaskReasonsUseCase
import javax.inject.Provider
import ru.dalvoza.domain.task.TaskDataSource

/** The returns' reasons use case over the task data source that [taskDataSource] gives (ReturnsUnpackProvider). */
class TaskDataSourceWrapper(private val taskDataSource: Provider<*>) : Provider<CancelReturnTaskReasonsUseCase> {
    /**
     * The cast throws ClassCastException if the wrapped provider yields anything but a
     * TaskDataSource, and nothing is cached between calls.
     */
    override fun get() = CancelReturnTaskReasonsUseCase(taskDataSource.get() as TaskDataSource)
}
