/*
 * Asks the task data source for the cancel reasons of one return problem type.
 */
package cp

import io.reactivex.Single
import ru.dalvoza.domain.task.CancelReason
import ru.dalvoza.domain.task.ReturnProblemType
import ru.dalvoza.domain.task.TaskDataSource

/** The reasons offered for a problem of a returned product (the returns reason screen). */
class CancelReturnTaskReasonsUseCase(private val taskDataSource: TaskDataSource) {

    /**
     * Passes the data source's Single through with no mapping or caching.
     */
    fun single(params: Params): Single<List<CancelReason>> =
        taskDataSource.getCancelReturnTaskReasons(params.problemType)

    class Params(val problemType: ReturnProblemType)
}
