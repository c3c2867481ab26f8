package app.task

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.task.CancelReason
import ru.dalvoza.domain.task.TaskDataSource
import ru.dalvoza.domain.task.issue.IssuingProductProblemType

class IssueTaskDataSource(private val taskDataSource: TaskDataSource) : UseCase<IssueTaskDataSource.ProblemTypeParams, Single<List<CancelReason>>>() {

    /**
     * The reasons an employee can give for a product problem of this type.
     */
    override fun execute(params: ProblemTypeParams): Single<List<CancelReason>> =
        taskDataSource.getCancelProductReasons(params.type)

    class ProblemTypeParams(val type: IssuingProductProblemType)
}
